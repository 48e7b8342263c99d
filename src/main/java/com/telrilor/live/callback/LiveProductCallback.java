/*
 * Single-method callback that passes back one chosen LivePersonalProductBean.
 */
package com.telrilor.live.callback;

import com.telrilor.live.bean.LivePersonalProductBean;

public interface LiveProductCallback {
    void back(LivePersonalProductBean productBean);
}
