/*
 * Draws its children as a FrameLayout does, then paints a rounded rectangle with 16 dp corners
 * over the whole view using DST_IN blending. That blending keeps the children's pixels under the
 * shape, scaled by the paint's alpha.
 */
package com.telrilor.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telrilor.library.utils.DensityUtils;

public class RadiusViewGroup extends FrameLayout {



    public RadiusViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask is drawn after super so it blends with the children already on the canvas.
        int saveCount = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null);
        super.dispatchDraw(canvas);


        // Measured size is used, so the rectangle spans the view from (0,0) to its full width and
        // height.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The paint is opaque, so under DST_IN the children keep full alpha inside the shape, and
        // the blue itself never appears.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        RectF rectF = new RectF(0, 0, width, height);
        canvas.saveLayer(rectF, paint);
        Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Both radii are 16 dp converted to pixels, e.g. 48 px on a 3x density screen, giving
        // circular corners.
        canvas.drawRoundRect(rectF, DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 16), shapePaint);
        canvas.restoreToCount(saveCount);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
