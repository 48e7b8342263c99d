/*
 * Draws a looping swipe-up hint: a hand image rises from a point 40dp below the vertical centre to
 * 44dp above it, a fading 6dp-wide track trails behind it, and a fixed caption sits below.
 * onSizeChanged captures the size, resets the hand to its start, then rebuilds and starts an
 * infinite ValueAnimator. Each animator frame writes the new position into rightValue and
 * invalidates the view, so draw reads that shared field. The animator is cancelled when the view
 * leaves the window and is rebuilt on the next size change.
 */
package com.telrilor.library.view.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.telrilor.library.R;
import com.telrilor.library.utils.DensityUtils;

public class SlideVideoView extends View {

    private Paint paint;
    private TextPaint textPaint;
    /**
     * Current vertical position of the hand in pixels; the animator writes it and draw reads it.
     */
    private float rightValue;
    private int measuredHeight;
    private int measuredWidth;
    private ValueAnimator animator;


    public SlideVideoView(Context context) {
        this(context, null);
    }

    public SlideVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DensityUtils.dip2px(getContext(), 3));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.sp2px(getContext(), 14));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = w;
        measuredHeight = h;
        // Resets to the animation's start value (centre plus 40dp) so the first frame is drawn at
        // the bottom of the path.
        rightValue = measuredHeight / 2 + DensityUtils.dip2px(getContext(), 40);
        //设置属性动画
        startAnimation();
        // startAnimation only builds the animator, so it must be started separately here.
        startAnimator();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // 从手势当前位置到底部的渐变轨迹
        Shader mShader = new LinearGradient(measuredWidth / 2 - DensityUtils.dip2px(getContext(), 3), rightValue,
                measuredWidth / 2 + DensityUtils.dip2px(getContext(), 3), measuredHeight / 2 + DensityUtils.dip2px(getContext(), 40),
                new int[]{Color.WHITE, 0x0dffffff}, null, Shader.TileMode.REPEAT);
        paint.setShader(mShader);

        // Track spans from the hand down to the fixed bottom point and is 6dp wide, centred
        // horizontally.
        Rect r = new Rect(measuredWidth / 2 - DensityUtils.dip2px(getContext(), 3), (int) rightValue,
                measuredWidth / 2 + DensityUtils.dip2px(getContext(), 3), measuredHeight / 2 + DensityUtils.dip2px(getContext(), 40));

        //绘制手势
        Bitmap bmpHand = BitmapFactory.decodeResource(getResources(), R.drawable.lib_found_switch_hand);
        canvas.drawBitmap(bmpHand, (measuredWidth / 2 - DensityUtils.dip2px(getContext(), 11)),
                rightValue - DensityUtils.dip2px(getContext(), 3), paint);
        String content = getResources().getString(R.string.switch_content);
        canvas.drawText(content, (measuredWidth / 2f - DensityUtils.dip2px(getContext(), 56)), (measuredHeight / 2f + DensityUtils.dip2px(getContext(), 58)), textPaint);

        canvas.drawRect(r, paint);
    }

    /**
     * 开启动画
     */
    public void startAnimation() {
        // A zero width means no layout has happened yet, so the positions would all be wrong.
        if (measuredWidth == 0) {
            return;
        }
        // Cancels any earlier animator so its listener stops writing rightValue before it is
        // replaced.
        cancleAnimator();
        // Example: with a height of 1000px and 3px per dp, the value goes from 500+120=620 down to
        // 500-132=368.
        animator = ValueAnimator.ofFloat(measuredHeight / 2 + DensityUtils.dip2px(getContext(), 40),
                measuredHeight / 2 - DensityUtils.dip2px(getContext(), 44));
        animator.setDuration(1300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rightValue = (float) animation.getAnimatedValue();
                invalidate();//重绘界面
            }
        });
    }

    public void startAnimator() {
        if (animator != null) {
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    /**
     * Only cancels; the animator stays set, so startAnimator can start it again.
     */
    public void cancleAnimator() {
        if (animator != null) {
            if (animator.isStarted()) {
                animator.cancel();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
    }
}
