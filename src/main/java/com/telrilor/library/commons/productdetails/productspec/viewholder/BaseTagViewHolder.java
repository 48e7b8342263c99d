/*
 * Generic view holder whose bindViewHolder does nothing by default; subclasses override it to show
 * one item of type T.
 */
package com.telrilor.library.commons.productdetails.productspec.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class BaseTagViewHolder<T> extends BaseViewHolder {

    public BaseTagViewHolder(View itemView) {
        super(itemView);
    }

    public void bindViewHolder(T mData) {

    }

}
