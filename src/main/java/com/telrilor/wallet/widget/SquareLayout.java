/*
 * Relative layout that measures itself and its children as a square whose side equals the width it
 * is given.
 */
package com.telrilor.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    /**
     * 以测得的宽度作为宽高，使布局保持正方形
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        // The default sizes are recorded first so that the resolved width can be read back on the
        // next line.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int w = getMeasuredWidth();
        getMeasuredHeight();
        final int childWidthSize = w;
        // The same EXACTLY spec is passed for both axes, so the height is forced to match the
        // width. For example, a 300px width gives a 300x300 layout whatever the height spec says.
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(childWidthMeasureSpec, childWidthMeasureSpec);

    }

}
