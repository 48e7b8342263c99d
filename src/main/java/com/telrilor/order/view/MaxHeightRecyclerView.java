/*
 * A RecyclerView whose measured height can be capped. The cap comes from the maxHeight XML
 * attribute or from setMaxHeight, and onMeasure turns it into an AT_MOST height constraint.
 */
package com.telrilor.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.order.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Height cap in pixels. 0, the default, means no cap, and any value of 0 or below is ignored
     * in onMeasure.
     */
    private int mMaxHeight;

    /**
     * The cap is not read here, so a view built in code stays uncapped until setMaxHeight is
     * called.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);

        // getLayoutDimension also accepts match_parent and wrap_content, which come back as
        // negative values and so leave the list uncapped.
        mMaxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With a cap of 600 and content 900 tall, the list measures 600 and scrolls. The
        // replacement spec does not take the parent's own height limit into account.
        super.onMeasure
                (
                        widthSpec,
                        (mMaxHeight > 0) ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec
                );
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;

        invalidate();
    }

}
