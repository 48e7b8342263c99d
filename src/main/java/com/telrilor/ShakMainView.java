/*
 * Declares three display callbacks; show receives a ShakBean, and the other two take no data.
 */
package com.telrilor;

import com.telrilor.activity.bean.ShakBean;

@Deprecated
public interface ShakMainView {
    void show(ShakBean shakBean);

    void showGif();

    void showfirst();
}
