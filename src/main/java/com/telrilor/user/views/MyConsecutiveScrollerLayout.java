/*
 * The love account detail's stacked page (ConsecutiveScrollerLayout) with the two moves its tabs
 * need: scroll a child's top to a given distance below the page's top, and find the first child
 * that shows below such a distance.
 */
package com.telrilor.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public class MyConsecutiveScrollerLayout extends ConsecutiveScrollerLayout {

    public interface OnScrollChangeListener extends ConsecutiveScrollerLayout.OnScrollChangeListener {
    }

    public MyConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollToChildWithOffset(View child, int offset) {
        if (child != null && child.getParent() == this) {
            scrollTo(0, child.getTop() - getPaddingTop() - offset);
        }
    }

    /** The first shown child whose bottom lies lower than offset from the page's top, or null. */
    public View findFirstVisibleViewWithOffset(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getBottom() - getOwnScrollY() - getPaddingTop() > offset) {
                return child;
            }
        }
        return null;
    }
}
