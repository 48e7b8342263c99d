/*
 * A list adapter whose rows are TViewHolders: the delegate names each row's holder class, the adapter
 * makes the holder once a row view, keeps it as the view's tag and has it show the row's item.
 */
package com.netease.nim.imlib.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final List<T> items;
    private final TAdapterDelegate delegate;
    private final LayoutInflater inflater;
    private final Map<Class<?>, Integer> viewTypes = new HashMap<>();

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, delegate.getViewTypeCount());
    }

    /** 行的种类按 holder 类分，依出现的先后编号 */
    @Override
    public int getItemViewType(int position) {
        Class<?> type = delegate.viewHolderAtPosition(position);
        Integer index = viewTypes.get(type);
        if (index == null) {
            index = viewTypes.size();
            viewTypes.put(type, index);
        }
        return index;
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            try {
                TViewHolder holder = delegate.viewHolderAtPosition(position).newInstance();
                convertView = holder.getView(inflater, parent, this);
                convertView.setTag(holder);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        TViewHolder holder = (TViewHolder) convertView.getTag();
        holder.position = position;
        holder.refresh(getItem(position));
        return convertView;
    }
}
