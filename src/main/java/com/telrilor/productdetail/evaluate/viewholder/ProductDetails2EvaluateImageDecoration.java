/*
 * Spaces the cells of a three-column image grid so every column gives up the same total horizontal
 * width, and pushes down every row after the first.
 */
package com.telrilor.productdetail.evaluate.viewholder;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ProductDetails2EvaluateImageDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public ProductDetails2EvaluateImageDecoration(int value) {
        this.space = value;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 每行3列，按列位置分配左右间距
        int position = parent.getChildAdapterPosition(view);
        // Each column gets 2 times space in total: column 0 on the right, column 1 split across
        // both sides, column 2 on the left. With space at 3px, position 4 is column 1 and gets 3px
        // on each side.
        int i = position % 3;
        if (i == 0) {
            outRect.right = space * 2;
        } else if (i == 1) {
            outRect.right = space;
            outRect.left = space;
        } else {
            outRect.left = space * 2;
        }
        // Positions 3 and above are in the second row or later, so they get a top gap of 3 times
        // space.
        if (position >= 3)
            outRect.top = space * 3;
    }
}
