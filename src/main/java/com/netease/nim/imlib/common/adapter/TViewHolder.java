/*
 * One row of a TAdapter list: made by the adapter from its class, it inflates its layout once, finds
 * its views and then shows whichever item the adapter gives it.
 */
package com.netease.nim.imlib.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TViewHolder {
    protected Context context;
    protected View view;
    protected int position;
    private TAdapter adapter;

    protected abstract int getResId();

    protected abstract void inflate();

    protected abstract void refresh(Object item);

    final View getView(LayoutInflater inflater, ViewGroup parent, TAdapter adapter) {
        this.context = inflater.getContext();
        this.adapter = adapter;
        view = inflater.inflate(getResId(), parent, false);
        inflate();
        return view;
    }

    protected TAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) view.findViewById(resId);
    }
}
