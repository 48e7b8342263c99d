/*
 * Sets up a RefreshRecyclerView: RecyclerViewManager.with(adapter, layoutManager).setMode(..)
 * .setOnItemClickListener(..).into(view, context).
 */
package com.telrilor.lyfframework.recyclerview.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.adapter.RefreshRecyclerViewAdapter;
import com.telrilor.lyfframework.recyclerview.listener.OnBothRefreshListener;
import com.telrilor.lyfframework.recyclerview.listener.OnLoadMoreListener;
import com.telrilor.lyfframework.recyclerview.listener.OnPullDownListener;

public class RecyclerViewManager {

    private final RefreshRecyclerViewAdapter mAdapter;
    private final RecyclerView.LayoutManager mLayoutManager;
    private RecyclerMode mMode;
    private OnPullDownListener mOnPullDownListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private RecyclerView.ItemAnimator mItemAnimator;

    private RecyclerViewManager(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.LayoutManager layoutManager) {
        mAdapter = new RefreshRecyclerViewAdapter(adapter);
        mLayoutManager = layoutManager;
    }

    public static RecyclerViewManager getRefreshRecyclerAdapterManager(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.LayoutManager layoutManager) {
        return with(adapter, layoutManager);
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

    public RecyclerViewManager setOnPullDownListener(OnPullDownListener listener) {
        mOnPullDownListener = listener;
        return this;
    }

    public RecyclerViewManager setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
        return this;
    }

    public RecyclerViewManager setOnBothRefreshListener(OnBothRefreshListener listener) {
        mOnPullDownListener = listener;
        mOnLoadMoreListener = listener;
        return this;
    }

    /** A view above the rows (none for null). */
    public RecyclerViewManager addHeaderView(View view) {
        mAdapter.addHeaderView(view);
        return this;
    }

    /** A view below the rows (none for null). */
    public RecyclerViewManager addFooterView(View view) {
        mAdapter.addFooterView(view);
        return this;
    }

    public RecyclerViewManager setItemAnimator(RecyclerView.ItemAnimator animator) {
        mItemAnimator = animator;
        return this;
    }

    public RecyclerViewManager setOnItemClickListener(RefreshRecyclerViewAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
        return this;
    }

    public void into(RefreshRecyclerView view, Context context) {
        view.setLayoutManager(mLayoutManager);
        view.setAdapter(mAdapter);
        if (mItemAnimator != null) view.setItemAnimator(mItemAnimator);
        // without a mode, each listener given is used
        boolean top = mMode == null || mMode == RecyclerMode.TOP || mMode == RecyclerMode.BOTH;
        boolean bottom = mMode == null || mMode == RecyclerMode.BOTTOM || mMode == RecyclerMode.BOTH;
        view.setOnPullDownListener(top ? mOnPullDownListener : null);
        view.setOnLoadMoreListener(bottom ? mOnLoadMoreListener : null);
    }
}
