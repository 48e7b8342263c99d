/*
 * Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core.CenterPopupView): a BasePopupView
 * whose content (the subclass's getImplLayoutId()) sits in the middle of the window.
 */
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
