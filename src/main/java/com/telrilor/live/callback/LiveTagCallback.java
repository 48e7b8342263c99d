/*
 * Callback that passes back a LiveLabelInfoBean together with an int type code.
 */
package com.telrilor.live.callback;

import com.telrilor.live.bean.LiveLabelInfoBean;

public interface LiveTagCallback {
    void back(int type,LiveLabelInfoBean liveLabelInfoBean);
}
