/*
 * Draws an image span with extra horizontal space on each side, centred vertically in the line;
 * without a drawable both methods defer to ImageSpan.
 */
package com.telrilor.library.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MarginImageSpan extends ImageSpan {
    //左右的边距
    private int mMarginLeft;
    private int mMarginRight;

    public MarginImageSpan(Drawable b, int marginLeft, int marginRight) {
        super(b);
        this.mMarginLeft = marginLeft;
        this.mMarginRight = marginRight;
    }

    //设置该绘制区间的大小
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if(drawable == null) {
            return super.getSize(paint, text, start, end, fm);
        }
        // The reported width reserves both margins: for example, a 40 px image with margins 4 and
        // 6 takes 50 px.
        return drawable.getIntrinsicWidth()+mMarginLeft+mMarginRight;
    }

    //绘制时调整x，y，中心线位置
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        if(drawable == null) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }

        canvas.save();
        // Centres the image between top and bottom: top 0, bottom 60 and image height 40 give a y
        // offset of 10. Save and restore undo the translation afterwards.
        int transY = (bottom - top - drawable.getIntrinsicHeight())/2 + top;
        canvas.translate(x+mMarginLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
