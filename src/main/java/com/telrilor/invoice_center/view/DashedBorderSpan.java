/*
 * Draws a run of text in a given colour and then paints a drawable over the same area, padded
 * sideways around the text. The text keeps its plain measured width in layout.
 */
package com.telrilor.invoice_center.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

public class DashedBorderSpan extends ReplacementSpan {
    private Drawable mDrawable;
    private int textColor; //文字颜色
    private int mPadding;

    public DashedBorderSpan(Drawable drawable, int padding, int textColor) {
        mDrawable = drawable;
        mPadding = padding;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        // The box reaches mPadding past each end of the text and sits 4 px inside the line's top
        // and bottom, e.g. x=10, width 50, padding 6 gives left 4, right 66.
        RectF rectf = new RectF(x - mPadding, top + 4,
                x + measureText(paint, text, start, end) + mPadding, bottom - 4);
        mDrawable.setBounds((int) rectf.left, (int) rectf.top, (int) rectf.right, (int) rectf.bottom);
        // This sets the colour on the shared paint, so the change stays on that paint after the
        // call.
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y - 5, paint);
        // The drawable is drawn after the text, so it paints on top of the glyphs.
        mDrawable.draw(canvas);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // The padding is not counted here, so the drawn border can spill into neighbouring text.
        // The font metrics are left as they are.
        return Math.round(paint.measureText(text, start, end));
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

}
