/*
 * Stand-in for XPopup (com.lxj.xpopup.core.PopupInfo): the options an XPopup.Builder collects for
 * the popup it hands them to (anchor view, shadow, outside-touch dismissal, callback, position,
 * content animator, whether taps on the shadow reach the page below, horizontal centring on and
 * offset from the anchor, whether a dismissed popup drops its content, a view whose taps never
 * dismiss).
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public View atView;
    public boolean hasShadowBg = true;
    public int shadowBgColor = 0x6F000000;
    public boolean dismissOnTouchOutside = true;
    public SimpleCallback xPopupCallback;
    public PopupPosition popupPosition;
    public PopupAnimator customAnimator;
    public boolean isClickThrough;
    public boolean isCenterHorizontal;
    public int offsetX;
    public int offsetY;
    /** The popup's width in pixels; 0 leaves the content's own width. */
    public int popupWidth;
    public boolean isDestroyOnDismiss;
    public View notDismissWhenTouchInView;
}
