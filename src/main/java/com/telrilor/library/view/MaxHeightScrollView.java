/*
 * Scroll view whose height can be capped by the maxHeightCustom attribute; when the cap is
 * positive, measuring is limited to it, and otherwise the parent's height spec is used unchanged.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.telrilor.library.R;

/**
 * 设置最大高度的ScrollView
 */
public class MaxHeightScrollView extends ScrollView {
    private int mMaxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // match_parent and wrap_content come back as negative constants, so they count as no cap,
        // just like the default 0.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeightCustom, mMaxHeight);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets shorter content stay short, e.g. a 300px cap with 120px of content measures
        // 120px, while 500px of content is held to 300px.
        heightMeasureSpec = mMaxHeight > 0
                ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST)
                : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
