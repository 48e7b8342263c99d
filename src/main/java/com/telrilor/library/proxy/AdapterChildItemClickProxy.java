/*
 * Hands a list row's child clicks on to the given listener, dropping a repeated tap on the same
 * view (AntiShakeUtils), so one tap opens one screen.
 */
package com.telrilor.library.proxy;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.utils.AntiShakeUtils;

public class AdapterChildItemClickProxy implements BaseQuickAdapter.OnItemChildClickListener {
    private final BaseQuickAdapter.OnItemChildClickListener origin;

    public AdapterChildItemClickProxy(BaseQuickAdapter.OnItemChildClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        origin.onItemChildClick(adapter, view, position);
    }
}
