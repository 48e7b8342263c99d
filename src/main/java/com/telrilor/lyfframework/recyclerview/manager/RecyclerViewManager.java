/*
 * Sets up a RefreshRecyclerView: RecyclerViewManager.with(adapter, layoutManager).setMode(..)
 * .setOnItemClickListener(..).into(view, context).
 */
package com.telrilor.lyfframework.recyclerview.manager;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.adapter.RefreshRecyclerViewAdapter;

public class RecyclerViewManager {

    private final RefreshRecyclerViewAdapter mAdapter;
    private final RecyclerView.LayoutManager mLayoutManager;
    private RecyclerMode mMode = RecyclerMode.NONE;

    private RecyclerViewManager(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.LayoutManager layoutManager) {
        mAdapter = new RefreshRecyclerViewAdapter(adapter);
        mLayoutManager = layoutManager;
    }

    public static RecyclerViewManager with(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.LayoutManager layoutManager) {
        return new RecyclerViewManager(adapter, layoutManager);
    }

    public RecyclerViewManager setMode(RecyclerMode mode) {
        mMode = mode;
        return this;
    }

    public RecyclerMode getMode() {
        return mMode;
    }

    public RecyclerViewManager setOnItemClickListener(RefreshRecyclerViewAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
        return this;
    }

    public void into(RefreshRecyclerView view, Context context) {
        view.setLayoutManager(mLayoutManager);
        view.setAdapter(mAdapter);
    }
}
