/*
 * A row whose first child can be dragged left to show the actions behind it (the second child);
 * enable(false) keeps it closed, as in edit mode.
 */
package com.telrilor.library.view.horizontaldraglaytou;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class HorizontalDragLayout extends FrameLayout {

    private boolean enabled = true;
    private float downX;

    public HorizontalDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable(boolean enable) {
        enabled = enable;
        if (!enable && getChildCount() > 1) {
            getChildAt(getChildCount() - 1).setTranslationX(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return enabled && getChildCount() > 1 && Math.abs(ev.getX() - downX) > 20;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        View front = getChildAt(getChildCount() - 1);
        int open = -getChildAt(0).getWidth();
        float dx = Math.min(0, Math.max(open, ev.getX() - downX));
        front.setTranslationX(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL
                ? (dx < open / 2f ? open : 0) : dx);
        return true;
    }
}
