package com.telrilor.library.proxy;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Passes an adapter's Item click on to the origin listener, at most once a second, as
 * ViewClickProxy does for a view's clicks.
 */
public class AdapterItemClickProxy implements BaseQuickAdapter.OnItemClickListener {

    private final BaseQuickAdapter.OnItemClickListener origin;
    private long lastClickTime = 0;

    public AdapterItemClickProxy(BaseQuickAdapter.OnItemClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= 1000) {
            lastClickTime = now;
            if (origin != null) {
                origin.onItemClick(adapter, view, position);
            }
        }
    }
}
