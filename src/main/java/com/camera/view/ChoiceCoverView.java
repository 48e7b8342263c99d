/*
 * A horizontal picker that keeps a window one tenth of the view's width and its full height, which
 * the user taps or drags along the view. onMeasure creates and sizes rectF, so drawing, the
 * interval getters and touch handling rely on a measure pass having run first. Each touch moves
 * rectF, keeps it inside the view, redraws, and reports the new left and right edges to the
 * listener. Start and stop callbacks surround the gesture.
 */
package com.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.camera.R;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.LogUtilsLib;

public class ChoiceCoverView extends View {
    /**
     * Holds the x of the previous touch event, not of the first touch. Each ACTION_MOVE therefore
     * shifts the window by the step since the last event.
     */
    private float downX;
    private Paint mPaint;
    private float startDownX;
    private OnScrollBorderListener onScrollBorderListener;
    /**
     * Set on every ACTION_DOWN, inside the window or not, and cleared on up or cancel.
     * onTouchEvent returns it.
     */
    private boolean isScroll;
    private int rectWidth;
    private int mWidth;
    private int mHeight;
    private RectF rectF;

    public interface OnScrollBorderListener {
        /**
         * 滑动的边界线
         *
         * @param left  距离左边的宽度
         * @param right 距离左边的宽度
         */
        void OnScrollBorder(float left, float right);

        /**
         * 开始滑动
         */
        void onStartTrackingTouch();


        /**
         * 停止滑动
         */
        void onStopTrackingTouch();

    }

    public ChoiceCoverView(Context context) {
        super(context);
        init();
    }

    public ChoiceCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChoiceCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division, so a 1005 px view gives a 100 px window. A later measure pass keeps
        // the window's left edge and only moves it back inside the view if it would overflow.
        rectWidth = mWidth / 10;
        if (rectF == null) {
            rectF = new RectF();
            rectF.left = 0;
        }
        rectF.top = 0;
        rectF.right = rectF.left + rectWidth;
        rectF.bottom = mHeight;
        if (rectF.right > mWidth) {
            rectF.right = mWidth;
            rectF.left = mWidth - rectWidth;
            if (onScrollBorderListener != null) {
                onScrollBorderListener.OnScrollBorder(rectF.left, rectF.right);
            }
        }


    }

    public void setOnScrollBorderListener(OnScrollBorderListener onScrollBorderListener) {
        this.onScrollBorderListener = onScrollBorderListener;
    }

    /**
     * Pixel coordinates of the window's edges within this view, matching the values passed to
     * OnScrollBorder.
     */
    public float getLeftInterval() {
        return rectF.left;
    }

    public float getRightInterval() {
        return rectF.right;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        move(event);

        // Because ACTION_DOWN always sets isScroll, the view claims every gesture that starts on
        // it.
        return isScroll;
    }

    private boolean move(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startDownX = event.getX();
                // A press inside the window only starts the drag and leaves the window where it
                // is. A press outside centres the window on the finger and then clamps it. With
                // rectWidth 100 and downX 30, left is -20, so the window is clamped to 0..100.
                if (downX > rectF.left && downX < rectF.right) {
                    isScroll = true;
                } else {
                    rectF.left = downX - rectWidth / 2f;
                    rectF.right = rectF.left + rectWidth;
                    LogUtilsLib.e("downX", "downX = " + downX + "  left*" + rectF.left + "  right*" + rectF.right);
                    if (rectF.left < 0) {
                        rectF.left = 0;
                        rectF.right = rectWidth;
                    }
                    // With mWidth 1000 and downX 980, the window is 930..1030, which this clamps
                    // to 900..1000. Both clamps keep the width exactly rectWidth.
                    if (rectF.right > mWidth) {
                        rectF.right = mWidth;
                        rectF.left = mWidth - rectWidth;
                    }

                    isScroll = true;
                    invalidate();
                    if (onScrollBorderListener != null) {
                        onScrollBorderListener.onStartTrackingTouch();
                        onScrollBorderListener.OnScrollBorder(rectF.left, rectF.right);
                    }

                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The step since the previous event. Adding it to both edges moves the window
                // without changing its width.
                float moveXInterval = event.getX() - downX;
                if (isScroll) {
                    rectF.left += moveXInterval;
                    rectF.right += moveXInterval;
                    if (rectF.left < 0) {
                        rectF.left = 0;
                        rectF.right = rectWidth;
                    }
                    if (rectF.right > mWidth) {
                        rectF.right = mWidth;
                        rectF.left = mWidth - rectWidth;
                    }
                    invalidate();
                    if (onScrollBorderListener != null) {
                        // onStartTrackingTouch fires again on every move, not only once per
                        // gesture.
                        onScrollBorderListener.onStartTrackingTouch();
                        onScrollBorderListener.OnScrollBorder(rectF.left, rectF.right);
                    }
                }
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel ends the drag the same way as a normal release, so the listener always gets
            // onStopTrackingTouch.
            case MotionEvent.ACTION_CANCEL:
                downX = 0;
                isScroll = false;
                if (onScrollBorderListener != null) {
                    onScrollBorderListener.onStopTrackingTouch();
                }

                break;

        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half of the 2 dp stroke. Insetting the outline by this amount keeps the whole stroke
        // inside the window. The shaded areas reach the same distance into the window, so no gap
        // shows beside the stroke.
        float startX = DensityUtils.dp2px(getContext(), 2) / 2f;

        /** 绘制左边框和右边框阴影*/
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(0x99313133);
        // Shades everything from the view's left edge to the window, and later everything from the
        // window to the right edge.
        RectF broderLiftRectF = new RectF();
        broderLiftRectF.left = 0;
        broderLiftRectF.top = 0;
        broderLiftRectF.right = rectF.left + startX;
        broderLiftRectF.bottom = mHeight;
        canvas.drawRect(broderLiftRectF, mPaint);

        RectF broderRightRectF = new RectF();
        broderRightRectF.left = rectF.right - startX;
        broderRightRectF.top = 0;
        broderRightRectF.right = mWidth;
        broderRightRectF.bottom = mHeight;
        canvas.drawRect(broderRightRectF, mPaint);


        /** 绘制框*/
        mPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2));
        mPaint.setColor(getContext().getResources().getColor(R.color.mainColor));
        mPaint.setStyle(Paint.Style.STROKE);
        // 画圆角矩形
        RectF rectF = new RectF(
                this.rectF.left + startX,
                this.rectF.top + startX,
                this.rectF.right - startX,
                this.rectF.bottom - startX);
        canvas.drawRoundRect(rectF,
                DensityUtils.dip2px(getContext(), 4),
                DensityUtils.dip2px(getContext(), 4), mPaint);
    }
}
