/*
 * The panic-buying sold bar: a rounded track filled by the sold share of the stock, with "已抢N%"
 * on it; setNeedAnim(true) grows the fill to its share, false sets it at once.
 */
package com.telrilor.library.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SaleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int total;
    private int current;
    private float shown;
    private boolean needAnim = true;

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNeedAnim(boolean needAnim) {
        this.needAnim = needAnim;
    }

    public void setTotalAndCurrentCount(int total, int current) {
        this.total = total;
        this.current = current;
        float share = total <= 0 ? 0 : Math.min(1f, (float) current / total);
        if (needAnim) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, share);
            animator.addUpdateListener(a -> {
                shown = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            shown = share;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#FFD8CC"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        rect.right = getWidth() * shown;
        paint.setColor(Color.parseColor("#FF5A1F"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.parseColor("#333333"));
        int percent = total <= 0 ? 0 : Math.min(100, current * 100 / total);
        canvas.drawText("已抢" + percent + "%", radius, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
