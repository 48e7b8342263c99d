/*
 * Item click listener of a BaseQuickAdapter that passes a click on only when the last passed click
 * is at least a second ago, as ViewClickProxy does for views: a double tap opens one screen.
 */
package com.telrilor.library.proxy;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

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
