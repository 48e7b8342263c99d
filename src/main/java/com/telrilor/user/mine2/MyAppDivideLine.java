/*
 * Draws a thin light-grey line under the rows of a RecyclerView. It keeps a 0.5dp gap below every
 * item and paints that gap between the left and right padding of the parent.
 */
package com.telrilor.user.mine2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.user.R;

public class MyAppDivideLine extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    /**
     * The line height in pixels, converted once from 0.5dp when the object is built.
     */
    private int dividerHeight;

    public MyAppDivideLine(Context context) {
        this.dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.base_F2F2F2));
        dividerHeight = DensityUtils.dip2px(context, 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The space is kept below every item, the last one included.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // The loop stops one child short, so the last visible child gets a gap but no painted
        // line: 5 children give 4 lines.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, dividerPaint);
        }
    }
}
