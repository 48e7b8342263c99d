/*
 * Stand-in for XPopup (com.lxj.xpopup.interfaces.SimpleCallback): told when a popup has been shown
 * and when it has been dismissed; a subclass overrides what it needs.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    public void onShow(BasePopupView popupView) {
    }

    public void onDismiss(BasePopupView popupView) {
    }
}
