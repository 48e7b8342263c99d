/*
 * Wraps a line row for the adapter; no child views are looked up.
 */
package com.telrilor.shopcart.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class LineHolder extends BaseViewHolder {

    public LineHolder(View view) {
        super(view);
    }
}
