package com.telrilor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The library's wrapping FlowLayout with a space between the views of a row and between rows.
 */
public class FlowLayout extends com.telrilor.library.view.flow2.FlowLayout {

    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            lp.rightMargin = horizontalSpacing;
            lp.bottomMargin = verticalSpacing;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
