/*
 * Lets its content be dragged, mostly downward, and on release either reports a dismissal or
 * animates back. onInterceptTouchEvent only watches the touches and always returns false, so child
 * views still receive every event. On down it records the start point, it moves the view by the
 * finger offset once a mostly vertical downward drag starts, and it decides the outcome on up or cancel.
 * setViewDefault runs the return animation and signals its end through the listener. The listener
 * is called with no null check, so setOnSwipeListener must be called before the first drag.
 */
package com.netease.nim.imlib.session;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 支持下滑关闭的手势控制布局
 */
public class MNGestureView extends RelativeLayout {

    //初始的位移量
    private float mInitialTx;
    /**
     * Translation at ACTION_DOWN; the finger offset is added to it while dragging.
     */
    private float mInitialTy;
    //按下时的触摸坐标
    private float mDisplacementX;
    /**
     * Raw screen Y at ACTION_DOWN, so the offsets are not affected by this view's own translation.
     */
    private float mDisplacementY;
    /**
     * Once set, every move drags the view in any direction until ACTION_UP or ACTION_CANCEL clears it.
     */
    private boolean mTracking;

    public boolean ismTracking() {
        return mTracking;
    }

    public MNGestureView(Context context) {
        this(context, null);
    }

    public MNGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MNGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float currentTouchX = 0.0f;
        float currentTouchY = 0.0f;
        switch (ev.getActionMasked()) {
            //按下
            case MotionEvent.ACTION_DOWN:
                mDisplacementX = ev.getRawX();
                mDisplacementY = ev.getRawY();
                mInitialTy = getTranslationY();
                mInitialTx = getTranslationX();

                break;
            //移动
            case MotionEvent.ACTION_MOVE:
                currentTouchX = ev.getRawX() - mDisplacementX;
                currentTouchY = ev.getRawY() - mDisplacementY;

                // Tracking starts on a downward move longer than twice the touch slop that is more
                // vertical than horizontal. With a slop of 8 px, dy 20 and dx 5 start it, while dy
                // 12 does not.
                if ((currentTouchY > 0.0f && Math.abs(currentTouchY) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2 && Math.abs(currentTouchX) < Math.abs(currentTouchY)) || mTracking) {
                    onSwipeListener.onSwiping(currentTouchY);
                    //背景蒙层透明处理
                    setBackgroundColor(Color.TRANSPARENT);
                    mTracking = true;
                    // 设置Y轴位移 手指向下滑动 view向下滑动，反之亦然
                    setTranslationY(mInitialTy + currentTouchY);
                    setTranslationX(mInitialTx + currentTouchX);
                }
                // Dragging back above the start point while tracking resets the scale to 1.
                if (currentTouchY < 0.0f && mTracking) {
                    // 设置Y轴位移 手指向下滑动 view向下滑动，反之亦然
                    setTranslationY(mInitialTy + currentTouchY);
                    setTranslationX(mInitialTx + currentTouchX);
                    setScaleX(1);
                    setScaleY(1);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mTracking) {
                    mTracking = false;
                    // A tracked drag released more than 400 px down reports downSwipe and leaves
                    // the view where it is, with no return animation.
                    if (getTranslationY() > 400) {
                        onSwipeListener.downSwipe();
                        return false;
                    }
                }
                //还原
                setViewDefault(getTranslationX(), getTranslationY());
                break;
        }
        return false;
    }

    /**
     * 还原
     */
    private void setViewDefault(float tx, float ty) {
        // rate runs from 1 to 0 over 300 ms and multiplies the release offsets, so ty 200 becomes
        // 100 halfway and 0 at the end, not the translation it had at ACTION_DOWN.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        valueAnimator.setDuration(300);
        final float initialScale = getScaleX();
        final float initialAlpha = getAlpha();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = (float) animation.getAnimatedValue();
                //逐步恢复位置
                setTranslationX(tx * rate);
                setTranslationY(ty * rate);
                //缩放比例、透明度处理
                if (getScaleX() < 1.0f) {
                    // Scale and alpha are brought back toward 1 only while the scale is below 1.
                    setScaleX(initialScale + (1.0f - initialScale) * (1 - rate));
                    setScaleY(initialScale + (1.0f - initialScale) * (1 - rate));
                    setAlpha(initialAlpha + (1.0f - initialAlpha) * (1 - rate));
                }
                //结束
                if (rate == 0) {
                    // The last frame snaps scale and alpha to 1, restores the black background and
                    // calls overSwipe.
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                    setAlpha(1.0f);
                    //背景蒙层递变处理
                    setBackgroundColor(Color.BLACK);
                    onSwipeListener.overSwipe();
                }
            }
        });
        valueAnimator.start();
    }


    /**
     * 滑动事件接口
     */
    public interface OnSwipeListener {
        /**
         * 向下滑动
         */
        void onSwiping(float rate);

        /**
         * 滑动结束的通知
         */
        void overSwipe();

        /**
         * Called instead of the return animation when a tracked drag ends more than 400 px down.
         */
        void downSwipe();
    }

    private OnSwipeListener onSwipeListener;

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }
}
