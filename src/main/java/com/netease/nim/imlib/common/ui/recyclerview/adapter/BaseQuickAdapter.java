/*
 * A list adapter over a shared item list whose rows all have one layout: each row is made from that
 * layout and handed with its item to convert.
 */
package com.netease.nim.imlib.common.ui.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected final RecyclerView recyclerView;

    private final int layoutResId;

    private final List<T> data;

    public BaseQuickAdapter(RecyclerView recyclerView, int layoutResId, List<T> data) {
        this.recyclerView = recyclerView;
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected abstract void convert(K helper, T item, int position, boolean isScrolling);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        boolean isScrolling = recyclerView != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        convert(holder, data.get(position), position, isScrolling);
    }
}
