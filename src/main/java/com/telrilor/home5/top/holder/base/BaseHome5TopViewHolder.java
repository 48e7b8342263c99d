/*
 * Base holder for top-section rows. It inflates a layout against the parent and keeps the view's
 * Context. It offers no-op bind, recycle and emptiness hooks for subclasses to override.
 */
package com.telrilor.home5.top.holder.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

public class BaseHome5TopViewHolder<T> extends BaseViewHolder {

    public Context context;

    public BaseHome5TopViewHolder(View view) {
        super(view);
        context = view.getContext();
    }


    public BaseHome5TopViewHolder(ViewGroup parent, int layoutId) {
        // Passing false for attachToRoot makes the parent's params apply without adding the view
        // to the parent, leaving attachment to the RecyclerView.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));

    }

    public void bindViewHolder(int position, T t) {
    }


    public void onRecycle() {
    }

    /**
     * The default treats every item as non-empty.
     */
    protected boolean isItemEmpty(Object o){
        return false;
    }
}
