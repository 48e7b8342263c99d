/*
 * A gap of the given pixels below each row of a list.
 */
package com.telrilor.library.recycleviewutils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DecorationSpace extends RecyclerView.ItemDecoration {
    private final int space;

    public DecorationSpace(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
