/*
 * A grid layout manager for grids placed inside a scrolling parent: with a wrap_content height
 * the grid measures all of its rows (RecyclerView's auto-measure), so the parent scrolls them.
 */
package com.telrilor.library.recycleviewutils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
