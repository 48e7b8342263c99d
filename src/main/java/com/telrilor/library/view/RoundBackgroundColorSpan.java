/*
 * Draws its text in textColor on a rounded rectangle of bgColor, with textSpace pixels of room on
 * each side (a small label inside a line of text).
 */
package com.telrilor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.telrilor.library.utils.DensityUtils;

public class RoundBackgroundColorSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;
    private final int textSpace;
    private final float radius;

    public RoundBackgroundColorSpan(Context context, int bgColor, int textColor, int textSpace) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSpace = textSpace;
        this.radius = DensityUtils.dip2px(context, 2);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (paint.measureText(text, start, end) + 2 * textSpace);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end) + 2 * textSpace;
        Paint.FontMetrics fm = paint.getFontMetrics();
        RectF rect = new RectF(x, y + fm.ascent, x + width, y + fm.descent);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + textSpace, y, paint);
        paint.setColor(oldColor);
    }
}
