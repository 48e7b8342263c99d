package com.telrilor.library.proxy;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Passes an adapter's item child click on to the origin listener, at most once a second, as
 * ViewClickProxy does for a view's clicks.
 */
public class AdapterItemChildClickProxy implements BaseQuickAdapter.OnItemChildClickListener {

    private final BaseQuickAdapter.OnItemChildClickListener origin;
    private long lastClickTime = 0;

    public AdapterItemChildClickProxy(BaseQuickAdapter.OnItemChildClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= 1000) {
            lastClickTime = now;
            if (origin != null) {
                origin.onItemChildClick(adapter, view, position);
            }
        }
    }
}
