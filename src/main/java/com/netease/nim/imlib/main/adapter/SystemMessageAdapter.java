/*
 * Adapts a TAdapter-backed list of system messages so that every row's view holder is handed one
 * shared SystemMessageListener; the superclass creates the rows and this class only attaches the
 * listener afterwards.
 */
package com.netease.nim.imlib.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.imlib.common.adapter.TAdapter;
import com.netease.nim.imlib.common.adapter.TAdapterDelegate;
import com.netease.nim.imlib.main.viewholder.SystemMessageViewHolder;

import java.util.List;

public class SystemMessageAdapter extends TAdapter {

    private SystemMessageViewHolder.SystemMessageListener systemMessageListener;

    public SystemMessageAdapter(Context context, List<?> data, TAdapterDelegate delegate,
                                SystemMessageViewHolder.SystemMessageListener systemMessageListener) {
        super(context, data, delegate);

        this.systemMessageListener = systemMessageListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass creates or reuses the row. The listener is attached after that on every
        // call, so a recycled row always carries the current listener.
        View result = super.getView(position, convertView, parent);

        // A null listener leaves the holders untouched. Otherwise the cast requires every row's
        // tag to be a SystemMessageViewHolder, or a ClassCastException is thrown.
        if (systemMessageListener != null) {
            ((SystemMessageViewHolder)result.getTag()).setListener(systemMessageListener);
        }

        return result;
    }
}
