/*
 * An image view cropped to a circle (avatars), with a border of one colour (setBorderColor(int))
 * or running from startColor at the top left to endColor at the bottom right
 * (setBorderColor(int, int)).
 */
package com.telrilor.library.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.telrilor.library.utils.DensityUtils;

public class CircleImageView extends QMUIRadiusImageView {

    private final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean gradientBorder;
    private int startColor;
    private int endColor;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCircle(true);
        gradientPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setBorderColor(int borderColor) {
        gradientBorder = false;
        super.setBorderColor(borderColor);
        invalidate();
    }

    public void setBorderColor(int startColor, int endColor) {
        this.gradientBorder = true;
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!gradientBorder) {
            return;
        }
        int width = getBorderWidth() > 0 ? getBorderWidth() : DensityUtils.dip2px(getContext(), 1);
        float size = Math.min(getWidth(), getHeight());
        gradientPaint.setStrokeWidth(width);
        gradientPaint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f - width / 2f, gradientPaint);
    }
}
