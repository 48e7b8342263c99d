/*
 * Slides a popup down from above its own top edge while fading it from 0.3 to full opacity, and
 * plays the same pair in reverse on dismiss. initAnimator has to run first, because it reads the
 * view's measured height to set the starting offset and moves the view there.
 */
package com.telrilor.classification.mainclassification2.pop.Animator

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.enums.PopupAnimation

class VerticalPositionAnimator : PopupAnimator() {

    private var startTranslationY = 0f
    private var endTranslationY = 0f

    init{
        this.popupAnimation = PopupAnimation.TranslateAlphaFromTop
    }

    override fun initAnimator() {
        // One full view height above the resting place; for example, a 600 px tall view starts at
        // -600 and ends at 0.
        startTranslationY = -targetView.height.toFloat()
        endTranslationY = 0f
        targetView.translationY = startTranslationY
        targetView.alpha = 0.3f
    }

    override fun animateShow() {
        val contentAnim = ObjectAnimator.ofFloat(
                targetView,
                "translationY",
                startTranslationY,
                endTranslationY
        )
        val alpha = ObjectAnimator.ofFloat(targetView, "alpha", 0.3f, 1f)
        val animatorSet = AnimatorSet()
        // Both animators run at the same time and share the duration configured on this animator.
        animatorSet.playTogether(contentAnim, alpha)
        animatorSet.duration = duration.toLong()
        animatorSet.start()
    }

    override fun animateDismiss() {
        val contentAnim = ObjectAnimator.ofFloat(
                targetView,
                "translationY",
                endTranslationY,
                startTranslationY
        )
        val alpha = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0.3f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(contentAnim, alpha)
        animatorSet.duration = duration.toLong()
        animatorSet.start()
    }
}
