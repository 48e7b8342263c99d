/*
 * A dashed (or, without dashes, solid) line along the view's longer side, centred across the
 * shorter one. setLineAttribute sets its colour, thickness and dash pattern (on/off lengths in px).
 */
package com.telrilor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ImaginaryLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ImaginaryLineView(Context context) {
        this(context, null);
    }

    public ImaginaryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFE3E3E3);
        paint.setStrokeWidth(1f);
    }

    public void setLineAttribute(int color, float lineWidth, float[] dashes) {
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        paint.setPathEffect(dashes == null || dashes.length < 2 ? null : new DashPathEffect(dashes, 0));
        invalidate();
    }

    public void setLineAttribute(int color, int lineWidth, float[] dashes) {
        setLineAttribute(color, (float) lineWidth, dashes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        path.reset();
        if (w >= h) {
            path.moveTo(0, h / 2f);
            path.lineTo(w, h / 2f);
        } else {
            path.moveTo(w / 2f, 0);
            path.lineTo(w / 2f, h);
        }
        canvas.drawPath(path, paint);
    }
}
