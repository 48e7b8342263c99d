/*
 * A RecyclerView whose measured height is kept between a minimum and a maximum (in px, 0 = none),
 * so a short list keeps some height and a long one scrolls inside the cap.
 */
package com.telrilor.library.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;
    private int mMinHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    public void setMinHeight(int minHeight) {
        mMinHeight = minHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
        if (mMinHeight > 0 && getMeasuredHeight() < mMinHeight) {
            int height = mMaxHeight > 0 ? Math.min(mMinHeight, mMaxHeight) : mMinHeight;
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }
}
