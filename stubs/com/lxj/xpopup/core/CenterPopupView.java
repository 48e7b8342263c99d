/*
 * Stand-in for XPopup (com.lxj.xpopup.core.CenterPopupView): a popup with its content in the
 * middle of the window, as BasePopupView lays it.
 */
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
