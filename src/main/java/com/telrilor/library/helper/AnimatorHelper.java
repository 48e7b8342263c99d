/*
 * Plays short scale and fade effects on a view with the platform property-animation API. Each
 * scale method builds an AnimatorSet that runs an X and a Y ObjectAnimator together over keyframes
 * ending at 1.0, so the view is left at its normal size. It then attaches the optional listener
 * and starts at once. startAlphaAnimation instead drives alpha by hand from a ValueAnimator update
 * callback.
 */
package com.telrilor.library.helper;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 类功能:动画帮助类
 */

public class AnimatorHelper {

    /**
     * Overshoot pop: X goes 0.6 to 1.4 and Y goes 0.7 to 1.3 before both settle at 1.0, so X
     * stretches slightly more than Y. Deceleration is applied across the whole 200 ms keyframe
     * run.
     */
    public static void scaleView(View v, final AnimatorListenerAdapter listenerAdapter) {
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.6f, 1.4f, 1.0f);  //ScaleX
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.7f, 1.3f, 1.0f);  //ScaleY
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY); //两个动画同时开始
        if (listenerAdapter != null) {
            animatorSet.addListener(listenerAdapter);
        }
        animatorSet.start();
    }

    /**
     * Shrinks from 1.5 times size to 1.0 on both axes in 200 ms. A non-null listener receives the
     * set's events.
     */
    public static void scaleImage(View v, final AnimatorListenerAdapter listenerAdapter) {
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1.5f, 1.0f);  //ScaleX
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1.5f, 1.0f);  //ScaleY
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY); //两个动画同时开始
        if (listenerAdapter != null) {
            animatorSet.addListener(listenerAdapter);
        }
        animatorSet.start();
    }

    /**
     * Does nothing when isAlpha is false or the view is null. Otherwise it fades from half to full
     * opacity over 500 ms and leaves alpha at 1.0.
     */
    public static void startAlphaAnimation(final View view, boolean isAlpha){
        if (!isAlpha || view == null){
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setAlpha((float) animation.getAnimatedValue());
            }
        });
        valueAnimator.setDuration(500).start();
    }

    public static void scaleViewBig(View view, AnimatorListenerAdapter listenerAdapter) {//图片放大弹簧效果
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        // The eleven keyframes swing above and below 1.0 with shrinking amplitude (0.7/1.3,
        // 0.8/1.2, 0.9/1.1, 0.95/1.05), giving a damped spring that ends at 1.0.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1.0f, 0.7f, 1.3f, 0.8f, 1.2f, 0.9f, 1.1f, 0.95f, 1.05f, 1.0f);  //扩大
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1.0f, 0.7f, 1.3f, 0.8f, 1.2f, 0.9f, 1.1f, 0.95f, 1.05f, 1.0f);  //扩大
        // 400 * 3 + 100 = 1300 ms, spread evenly over the ten keyframe intervals, about 130 ms
        // each before the interpolator reshapes the timing.
        animatorSet.setDuration(400 * 3 + 100);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY); //两个动画同时开始
        if (listenerAdapter != null) {
            animatorSet.addListener(listenerAdapter);
        }
        animatorSet.start();
    }
}
