/*
 * Lays out evaluation images in a three-column grid by giving each item insets that depend on its
 * column, so the gaps between images match across rows and columns.
 */
package com.telrilor.myEvaluate.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EvaluateImageDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public EvaluateImageDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int column = position % 3;

        // Every column gets 2*space of horizontal inset in total, which keeps the widths equal;
        // with space 4, adjacent images sit 12 apart, the same as the top gap between rows.
        if (column == 0) {
            outRect.right = space * 2;
        } else if (column == 1) {
            outRect.left = space;
            outRect.right = space;
        } else {
            outRect.left = space * 2;
        }

        if (position >= 3) {
            outRect.top = space * 3;
        }
    }


}
