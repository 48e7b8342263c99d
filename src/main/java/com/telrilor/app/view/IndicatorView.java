package com.telrilor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots for a pager: the selected one is drawn in the drawable's selected state. */
public class IndicatorView extends View {
    private static final int[] SELECTED = {android.R.attr.state_selected};
    private static final int[] NORMAL = {};
    private Drawable drawable;
    private int count;
    private int selection;
    private int interval;

    public IndicatorView(Context context) { super(context); }
    public IndicatorView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setIndicatorDrawable(Drawable d) { drawable = d; requestLayout(); invalidate(); }
    public void setCount(int count) { this.count = Math.max(0, count); if (selection >= this.count) selection = 0; requestLayout(); invalidate(); }
    public void setInterval(int interval) { this.interval = interval; requestLayout(); invalidate(); }
    public void setSelection(int selection) { if (selection >= 0 && selection < count) { this.selection = selection; invalidate(); } }
    public int getSelection() { return selection; }
    public int getCount() { return count; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        if (drawable != null && count > 0) {
            w = count * drawable.getIntrinsicWidth() + (count - 1) * interval;
            h = drawable.getIntrinsicHeight();
        }
        setMeasuredDimension(resolveSize(Math.max(w, 0) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(Math.max(h, 0) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null || count == 0) return;
        int dw = Math.max(drawable.getIntrinsicWidth(), 0), dh = Math.max(drawable.getIntrinsicHeight(), 0);
        int x = getPaddingLeft();
        for (int i = 0; i < count; i++) {
            drawable.setState(i == selection ? SELECTED : NORMAL);
            drawable.setBounds(x, getPaddingTop(), x + dw, getPaddingTop() + dh);
            drawable.draw(canvas);
            x += dw + interval;
        }
    }
}
