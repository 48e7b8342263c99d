/*
 * Draws an animated, pulsing circular record button: a solid inner disc with a centred microphone
 * icon and two fading rings that keep expanding outward. onSizeChanged seeds the ring radii from
 * the width, and each onDraw grows them by one pixel and schedules the next frame about 16 ms
 * later, so the radius array is state shared across frames. Focus picks the colour and icon for
 * every layer. Redrawing stops while the view is not visible, and onVisibilityChanged restarts it.
 */
package com.telrilor.library.view.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.telrilor.library.R;
import com.telrilor.library.utils.DensityUtils;

/**
 * 功能描述：自定义View   录音按钮
 */

public class VoiceRecordButton extends View {
    private int focusColor;//按钮聚焦时的颜色
    private int normalColor;//按钮默认时的颜色
    private boolean isFocus = true;
    private Drawable voiceDrawable;//话筒
    private Drawable voiceDrawableNormal;//未聚焦的话筒
    /**
     * Current radii of the two expanding rings in pixels; they are zero until onSizeChanged runs.
     */
    private float[] radius = new float[2];
    private Paint paint;
    public VoiceRecordButton(Context context) {
        super(context);
        init();
    }

    public VoiceRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceRecordButton(Context context, AttributeSet attrs, int defStyle) {
       super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The suggested minimums only matter in UNSPECIFIED mode; the other modes ignore them.
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();

        width = measureWidth(width, widthMeasureSpec);
        height = measureHeight(height, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rings start at 30% of the half-width and are spaced by that value over the ring count.
        // For a 200 px width that gives 30/2 = 15, so the radii are 30 and 45. Both lie inside the
        // 70 px inner disc, so they first appear once they grow past it.
        float centerCircleRadius = getWidth() / 2f * 0.3f;//外圈起始半径
        float outRadius = centerCircleRadius / radius.length;//外圈之间的间距
        for (int i = 0; i < radius.length; i++) {
            radius[i] = centerCircleRadius + i * outRadius;
        }
    }

    //初始化
    private void init() {
        focusColor = this.getContext().getResources().getColor(R.color.mainColor);
        normalColor = this.getContext().getResources().getColor(R.color.gray);
        voiceDrawable = this.getContext().getResources().getDrawable(R.drawable.lib_icon_shoot_plan_mik_main_stoke);
        voiceDrawableNormal = this.getContext().getResources().getDrawable(R.drawable.lib_icon_shoot_plan_mik_gray);

        int width1 = voiceDrawable.getIntrinsicWidth();
        int height1 = voiceDrawable.getIntrinsicHeight();
        // Drawables draw inside their bounds, so without bounds nothing appears. The origin is
        // kept at 0,0 because drawCenterBitmap translates the canvas to centre the icon.
        voiceDrawable.setBounds(0, 0, width1, height1);//一定要调用setBounds否则不会显示图片

        int width2 = voiceDrawableNormal.getIntrinsicWidth();
        int height2 = voiceDrawableNormal.getIntrinsicHeight();
        voiceDrawableNormal.setBounds(0, 0, width2, height2);//一定要调用setBounds否则不会显示图片

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        //抗锯齿
        paint.setAntiAlias(true);
    }

    //刷新
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        drawOutCircle(canvas);
        drawInternalCircle(canvas);
        drawCenterBitmap(canvas);
        // Scheduling the next frame here is what keeps the rings moving. The loop ends only
        // through the visibility check above.
        postInvalidateDelayed(16);//延时16ms重绘，保证动画持续
    }

    public void setFocus(boolean isFocus) {
        // No invalidate is needed, because the running redraw loop picks up the new state on its
        // next frame.
        this.isFocus = isFocus;
    }

    //绘制外部状态
    private void drawOutCircle(Canvas canvas) {
        canvas.save();
        if (isFocus) {
            paint.setColor(focusColor);
        } else {
            paint.setColor(normalColor);
        }
        float outCircleRadius = getWidth() / 2f;

        int alpha;//透明度，随半径增大而减小
        for (int i = 0; i < radius.length; i++) {
            // A ring that passes the view's half-width starts again at the inner disc's edge. With
            // a 200 px width, a ring at 101 goes back to 70.
            if (radius[i] > outCircleRadius) {
                radius[i] = outCircleRadius * 0.7f;
            }
            // Opacity falls linearly to zero at the edge. With a 200 px width, r = 70 gives (1 −
            // 0.7) × 255 = 76, and r = 100 gives 0.
            alpha = (int) ((1f - (radius[i] / outCircleRadius)) * 255);
            paint.setAlpha(alpha);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius[i], paint);
            radius[i] += 1;
        }
        canvas.restore();
    }

    //绘制内部圆
    private void drawInternalCircle(Canvas canvas) {
        if (isFocus) {
            paint.setColor(focusColor);
        } else {
            paint.setColor(normalColor);
        }
        // Drawn after the rings so it covers their inner parts. Setting the colour again also
        // replaces the alpha left over from the last ring.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f * 0.7f, paint);
    }

    //绘制内部图标
    private void drawCenterBitmap(Canvas canvas) {
        canvas.save();
        if (isFocus) {
            int w = voiceDrawable.getIntrinsicWidth();
            int h = voiceDrawable.getIntrinsicHeight();
            // Shifts the canvas so the icon's 0,0-based bounds sit centred. A 300 px view with a
            // 60 px icon gives an offset of 120.
            canvas.translate((getWidth() - w) / 2f, (getHeight() - h) / 2f);
            voiceDrawable.draw(canvas);
            canvas.restore();
        } else {
            int w = voiceDrawableNormal.getIntrinsicWidth();
            int h = voiceDrawableNormal.getIntrinsicHeight();
            canvas.translate((getWidth() - w) / 2f, (getHeight() - h) / 2f);
            voiceDrawableNormal.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 功能描述：获取宽度，和高度类似。
     *
     * @param defaultWidth     所画的宽高
     * @param measureSpecWidth : 保存这父控件的大小
     */
    private int measureWidth(int defaultWidth, int measureSpecWidth) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(measureSpecWidth);
        int widthSize = MeasureSpec.getSize(measureSpecWidth);

        switch (widthMode) {
            case MeasureSpec.AT_MOST://至多
                // AT_MOST gets 118 dp, capped at the size the parent offers.
                result = Math.min(DensityUtils.dip2px(getContext(), 118), widthSize);
                break;
            case MeasureSpec.EXACTLY://精准
                result = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED://未指定
                // With no constraint, the larger of the suggested minimum and the spec size is
                // used.
                result = Math.max(defaultWidth, widthSize);
                break;
        }
        return result;
    }

    private int measureHeight(int defaultHeight, int measureSpecHeight) {

        int result = 0;
        int heightMode = MeasureSpec.getMode(measureSpecHeight);
        int heightSize = MeasureSpec.getSize(measureSpecHeight);

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(DensityUtils.dip2px(getContext(), 118), heightSize);
                break;
            case MeasureSpec.EXACTLY:
                result = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(defaultHeight, heightSize);
                break;
        }
        return result;

    }

    //重新可见时恢复重绘
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // Restarts the frame loop that onDraw stopped while the view was hidden.
            postInvalidate();
        }
    }

}
