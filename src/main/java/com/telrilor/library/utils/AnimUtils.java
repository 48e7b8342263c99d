/*
 * Static factories that build view animations from boxed parameters and return them without
 * starting them. Scale and rotate pivot on the view's centre. Scale, translate and alpha apply a
 * start delay. Scale and translate decelerate, while rotate and alpha keep the default
 * interpolator. Boxed arguments are unboxed, so a null argument throws NullPointerException.
 */
package com.telrilor.library.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimUtils {
    /**
     * 缩放动画
     * @param duration 动画时长
     * @param fromScale 起始缩放比例
     * @param toScale 结束缩放比例
     * @param startOffset 执行动画前的延迟时间
     *
     */
    public static ScaleAnimation scaleAnim(Long duration, Float fromScale, Float toScale, Long startOffset) {
        // The same from/to factor is used on both axes, so 0.5f to 1f grows the view evenly from
        // half size about its centre.
        ScaleAnimation animation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(startOffset);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        return animation;
    }

    /**
     * 旋转动画
     * @param duration 动画时长
     * @param fromDegrees 起始角度
     * @param toDegrees 结束角度
     *
     */
    public static RotateAnimation rotateAnim(Long duration, int fromDegrees, Float toDegrees) {
        // A positive toDegrees turns clockwise; for example, 0 to 180f turns the view half a turn
        // about its centre.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        return rotateAnimation;
    }

    /**
     * 移动动画
     * @param duration 动画时长
     * @param fromXDelta 开始移动的x坐标
     * @param toXDelta 终点x坐标
     * @param fromYDelta 开始移动的y坐标
     * @param toYDelta 终点y坐标
     * @param startOffset 执行动画前的延迟时间
     *
     */
    public static TranslateAnimation translationAnim(Long duration, Float fromXDelta, Float toXDelta, Float fromYDelta,
                                                     Float toYDelta, Long startOffset) {
        // This constructor uses the ABSOLUTE type, so the deltas are pixel offsets from the view's
        // laid-out position.
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /**
     * 淡入淡出动画
     * @param fromAlpha 起始透明度
     * @param toAlpha 结束透明度
     * @param duration 动画时长
     * @param startOffset 执行动画前的延迟时间
     */
    public static AlphaAnimation alphaAnim(Float fromAlpha, Float toAlpha, Long duration, Long startOffset) {
        // Alpha 0f is fully transparent and 1f is opaque, so 0f to 1f fades the view in.
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        return animation;
    }
}
