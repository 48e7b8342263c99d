package com.telrilor.app.view.holder;

import android.content.Context;
import android.view.View;

/**
 * A row or block of the older screens: initView makes its view (tagged with the holder, so a
 * list can reuse it), setData keeps the item and refreshView shows it.
 */
public abstract class BaseHolder<T> {

    protected View mRootView;
    protected T mData;
    protected Context context;

    public BaseHolder(Context context) {
        this.context = context;
        mRootView = initView();
        if (mRootView != null) {
            mRootView.setTag(this);
        }
    }

    public BaseHolder() {
        mRootView = initView();
        if (mRootView != null) {
            mRootView.setTag(this);
        }
    }

    protected abstract View initView();

    public abstract void refreshView();

    public View getRootView() {
        return mRootView;
    }

    public void setData(T data) {
        mData = data;
        refreshView();
    }

    public T getData() {
        return mData;
    }
}
