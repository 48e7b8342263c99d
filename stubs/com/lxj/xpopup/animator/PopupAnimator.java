/*
 * Stand-in for XPopup (com.lxj.xpopup.animator.PopupAnimator): the animation of a popup's content
 * (targetView). The popup calls initAnimator once its content is laid out, then animateShow, and
 * animateDismiss when it closes; duration is in milliseconds.
 */
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class PopupAnimator {
    public View targetView;
    public int duration = 300;
    public PopupAnimation popupAnimation;

    public PopupAnimator() {
    }

    public PopupAnimator(View target, int duration) {
        this.targetView = target;
        this.duration = duration;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
