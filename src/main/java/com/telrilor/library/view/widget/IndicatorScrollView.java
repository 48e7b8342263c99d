/*
 * A page indicator drawn as a rounded track with a thumb one page wide that slides along with the
 * ViewPager it listens to (add it with addOnPageChangeListener). setmScrollCount gives the number
 * of pages.
 */
package com.telrilor.library.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class IndicatorScrollView extends View implements ViewPager.OnPageChangeListener {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int mScrollCount = 1;
    private float progress;

    public IndicatorScrollView(Context context) {
        this(context, null);
    }

    public IndicatorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x33000000);
        thumbPaint.setColor(0xFFFF6900);
    }

    public void setmScrollCount(int count) {
        this.mScrollCount = Math.max(1, count);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, trackPaint);
        float thumb = w / mScrollCount;
        float left = Math.min(progress * thumb, w - thumb);
        rect.set(left, 0, left + thumb, h);
        canvas.drawRoundRect(rect, r, r, thumbPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        progress = position + positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        progress = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
