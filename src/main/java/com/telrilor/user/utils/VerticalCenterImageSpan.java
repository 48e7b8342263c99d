/*
 * An ImageSpan that draws its drawable centered on the middle of the text line and can reserve
 * extra horizontal space on both sides of it.
 */
package com.telrilor.user.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {

    public VerticalCenterImageSpan(Drawable b) {
        super(b);
    }

    public VerticalCenterImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    private int mMarginLeft = 0;

    private int mMarginRight = 0;

    public VerticalCenterImageSpan(Drawable d, int mMarginLeft, int mMarginRight) {
        super(d);
        this.mMarginLeft = mMarginLeft;
        this.mMarginRight = mMarginRight;
    }

    public VerticalCenterImageSpan(Drawable d, int verticalAlignment, int mMarginLeft, int mMarginRight) {
        super(d, verticalAlignment);
        this.mMarginLeft = mMarginLeft;
        this.mMarginRight = mMarginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 让图片在文字行内垂直居中
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.translate(x + mMarginLeft, transY);
        b.draw(canvas);
        canvas.restore();
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // The margins widen the reported span width; draw places the image after the left margin.
        return super.getSize(paint, text, start, end, fm) + mMarginLeft + mMarginRight;
    }
}
