/*
 * Wraps a line row for the adapter and looks up no child views.
 */
package com.telrilor.shopcart.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class CloudStoreLineHolder extends BaseViewHolder {

    public CloudStoreLineHolder(View view) {
        super(view);
    }
}
