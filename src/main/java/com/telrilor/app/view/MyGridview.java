package com.telrilor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that lays out all its cells (for grids placed inside a scrolling parent). */
public class MyGridview extends GridView {
    public MyGridview(Context context) { super(context); }
    public MyGridview(Context context, AttributeSet attrs) { super(context, attrs); }
    public MyGridview(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
