/*
 * Hands all drawing of a LinearLayout to a RoundAngle helper, created from the layout's XML
 * attributes or from null. Through the RoundAngle.RoundAngleView interface, callers can reach the
 * helper and set its round size. drawSuper offers the normal LinearLayout drawing, which the
 * overridden draw no longer calls itself. Invalidations from children, child drawable-state
 * changes and state refreshes each invalidate the whole layout, so it is redrawn through the
 * helper.
 */
package com.telrilor.lyfframework.views.roundangle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

/**
 * @ Function:带圆角的LinearLayout
 */
public class RoundAngleLinearLayout  extends LinearLayout implements RoundAngle.RoundAngleView {
    /**
     * Created in every constructor through init, so it is set before the view is ever drawn.
     */
    RoundAngle roundAngle;

    public RoundAngleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public RoundAngleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundAngleLinearLayout(Context context) {
        super(context);
        init(null);
    }
    private void init(AttributeSet attrs) {
        roundAngle=new RoundAngle(this,attrs);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        roundAngle.draw(canvas);
    }

    @Override
    public void setRoundSize(int roundSize) {
        roundAngle.setRoundSize(roundSize);
    }

    @Override
    public void drawSuper(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public RoundAngle getRoundAngle() {
        return roundAngle;
    }

    @Override
    public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
        // Invalidating the layout itself, not just the dirty rectangle, makes the helper redraw
        // everything when a child changes.
        invalidate();
        return super.invalidateChildInParent(location, dirty);
    }

    @Override
    public void childDrawableStateChanged(final View child) {
        invalidate();
        super.childDrawableStateChanged(child);
    }
    /**
     * 外部的改变状态，请求刷新
     */
    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        this.invalidate();
    }
}
