/*
 * Relative layout that forces its height to equal its measured width, so its children are laid out
 * inside a square.
 */
package com.netease.nim.imlib.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSize = getMeasuredWidth();
        getMeasuredHeight();

        // The width from getDefaultSize becomes an EXACTLY spec that is reused for height. For
        // example, a 300px width with a 500px height offer measures as 300 by 300.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;        //heightMeasureSpec需要和widthMeasureSpec一样大
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
