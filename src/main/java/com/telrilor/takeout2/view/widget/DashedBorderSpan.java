/*
 * Text span that draws its characters in a given colour and then paints a drawable over a box
 * around them.
 */
package com.telrilor.takeout2.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * 虚线边框的文字Span
 */
public class DashedBorderSpan extends ReplacementSpan {
    private int mPadding;

    private Drawable mDrawable;

    private int textColor;

    public DashedBorderSpan(Drawable drawable, int padding,int textColor) {
        this.mDrawable = drawable;
        this.mPadding = padding;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The box runs from x to the text width plus 20, inset 4px from the line top and bottom;
        // for a 60px run at x 0 it spans 0 to 80, and the text starts at 10 on a baseline lifted
        // 5px.
        RectF rectF = new RectF(x, top + 4, measureText(paint, text, start, end) + x + 20.0F, bottom - 4);
        mDrawable.setBounds((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 10.0F, y - 5, paint);
        // The drawable is drawn after the text, so it lands on top of the characters.
        mDrawable.draw(canvas);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The text width plus the 20px drawn box is reserved and fm is left untouched, so the line
        // height does not change.
        return Math.round(paint.measureText(text, start, end) + 20.0F);
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
