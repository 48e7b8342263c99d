/*
 * The home page's continuous nested scroll layout: a top area (the floor list) over a bottom area
 * (the tabbed feed) scrolled as one page. Listeners get the scroll positions of both areas and of
 * the offset between them, and each scroll state change.
 */
package com.telrilor.home4.view.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;

public class HomeContinuousNestedScrollLayout extends QMUIContinuousNestedScrollLayout {

    public HomeContinuousNestedScrollLayout(Context context) {
        super(context);
    }

    public HomeContinuousNestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeContinuousNestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnScrollListener(final OnScrollListener onScrollListener) {
        addOnScrollListener(new QMUIContinuousNestedScrollLayout.OnScrollListener() {
            @Override
            public void onScroll(QMUIContinuousNestedScrollLayout scrollLayout, int topCurrent, int topRange,
                                 int offsetCurrent, int offsetRange, int bottomCurrent, int bottomRange) {
                onScrollListener.onScroll(topCurrent, topRange, offsetCurrent, offsetRange, bottomCurrent, bottomRange);
            }

            @Override
            public void onScrollStateChange(QMUIContinuousNestedScrollLayout scrollLayout, int newState, boolean fromTopBehavior) {
                onScrollListener.onScrollStateChange(newState, fromTopBehavior);
            }
        });
    }

    public interface OnScrollListener {

        void onScroll(int topCurrent, int topRange, int offsetCurrent, int offsetRange, int bottomCurrent, int bottomRange);

        void onScrollStateChange(int newState, boolean fromTopBehavior);
    }
}
