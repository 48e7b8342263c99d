/*
 * An image span drawn centred on the middle of the text line rather than on its baseline. Its
 * width is the right edge of the drawable's bounds, so a left offset in the bounds leaves a gap.
 */
package com.telrilor.library.view.imagespan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class OdyImageSpan extends ImageSpan {

    public OdyImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public OdyImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public OdyImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            if (drHeight > fontHeight) {
                int centerY = fmPaint.ascent + fontHeight / 2;
                fm.ascent = centerY - drHeight / 2;
                fm.descent = centerY + drHeight / 2;
            } else {
                fm.ascent = fmPaint.ascent;
                fm.descent = fmPaint.descent;
            }
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = y + (fm.descent + fm.ascent) / 2 - (drawable.getBounds().bottom + drawable.getBounds().top) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
