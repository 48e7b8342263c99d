/*
 * The swipe-to-reveal row of the store cart: the same drag holder as RecyclerViewDragHolder, with
 * its own getHolder for the store cart's rows.
 */
package com.telrilor.library.recycleviewutils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CloudStoreRecyclerViewDragHolder extends RecyclerViewDragHolder {

    public CloudStoreRecyclerViewDragHolder(Context context, View bgView, View topView, int edge) {
        super(context, bgView, topView, edge);
    }

    /**
     * The store-cart drag holder behind a list holder made by getDragViewHolder, or null.
     */
    public static CloudStoreRecyclerViewDragHolder getHolder(RecyclerView.ViewHolder holder) {
        RecyclerViewDragHolder dragHolder = RecyclerViewDragHolder.getHolder(holder);
        return dragHolder instanceof CloudStoreRecyclerViewDragHolder ? (CloudStoreRecyclerViewDragHolder) dragHolder : null;
    }
}
