/*
 * Stand-in for XPopup (com.lxj.xpopup.enums.PopupAnimation): the kind of animation a PopupAnimator
 * plays.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter, TranslateAlphaFromTop, TranslateAlphaFromBottom, TranslateFromTop, TranslateFromBottom
}
