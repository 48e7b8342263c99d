/*
 * A linear layout manager for lists placed inside a scrolling parent: with a wrap_content height
 * the list measures all of its rows (RecyclerView's auto-measure), so the parent scrolls them.
 */
package com.telrilor.library.recycleviewutils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
