/*
 * Draws a fixed-size icon inline with text, centred on the text's vertical middle rather than
 * sitting on the baseline. getDrawable forces the bounds to a 15 dp square on every call. getSize
 * stretches the line metrics to fit the icon, and draw shifts the canvas by the same centring
 * rule.
 */
package com.telrilor.library.commons.discovery.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.telrilor.library.utils.DensityUtils;

//自定义的ImageSpan，图标与文字垂直居中显示
public class VerticalImageSpan extends ImageSpan {

    public Drawable mDrawable;
    public int mDrawableSize;

    public VerticalImageSpan(Context context, Drawable drawable)
    {
        super(drawable);
        mDrawable = drawable;
        mDrawableSize = DensityUtils.dip2px(context, 15.0F);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
    {
        Rect drawableBounds = getDrawable().getBounds();
        if (fm != null)
        {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // Example: ascent -28 and descent 7 give a fontHeight of 35 and a centerY of -11. A 45
            // px icon then sets ascent to -33 and descent to 11. The returned width is
            // bounds.right, which is the icon size.
            int fontHeight = (fmPaint.descent - fmPaint.ascent);
            int drHeight = drawableBounds.bottom - drawableBounds.top;
            int centerY = fmPaint.ascent + (fontHeight / 2);

            fm.ascent = centerY - (drHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = centerY + (drHeight / 2);
            fm.descent = fm.bottom;
        }
        return drawableBounds.right;
    }

    @Override
    public Drawable getDrawable()
    {
        mDrawable.setBounds(0, 0, mDrawableSize, mDrawableSize);
        return mDrawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();

        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int fontHeight = fm.descent - fm.ascent;
        // Puts the icon's top at y + descent - fontHeight/2 - height/2. With the numbers above
        // this is y-32, which centres the icon near y-10.
        canvas.translate(x, y + fm.descent - (fontHeight / 2) - ((drawable.getBounds().bottom - drawable.getBounds().top) / 2));

        drawable.draw(canvas);

        canvas.restore();
    }
}
