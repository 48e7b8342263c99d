/*
 * Gives every RecyclerView item the same margin on all four sides, converted once through
 * DensityUtils.dip2px, so two neighbouring items sit twice that far apart: a space of 4 leaves 8
 * between them.
 */
package com.telrilor.home4.cms.helper;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.DensityUtils;

public class HotSpace extends RecyclerView.ItemDecoration {

    int mSpace;

    public HotSpace(Context context, int space) {
        mSpace = DensityUtils.dip2px(context, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.top = mSpace;
        outRect.bottom = mSpace;
    }
}
