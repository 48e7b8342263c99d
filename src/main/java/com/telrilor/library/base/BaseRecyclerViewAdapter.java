package com.telrilor.library.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over one list: subclasses make each row's holder in createViewHold and
 * fill it in showViewHolder; the count is the list's size.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;

    public BaseRecyclerViewAdapter(Context mContext, List<T> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas == null ? new ArrayList<T>() : mDatas;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /** Shows the given list (none: an empty one) in place of the current rows. */
    public void setDatas(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    protected abstract BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType);

    protected abstract void showViewHolder(BaseRecyclerViewHolder holder, int position);

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHold(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        showViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
