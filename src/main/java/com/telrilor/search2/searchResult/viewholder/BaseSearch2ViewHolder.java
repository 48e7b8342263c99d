/*
 * Generic view holder whose bindViewHolder hook does nothing until a subclass overrides it to fill
 * views for an item.
 */
package com.telrilor.search2.searchResult.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class BaseSearch2ViewHolder<T> extends BaseViewHolder {
    public BaseSearch2ViewHolder(View view) {
        super(view);
    }

    public void bindViewHolder(int position, T itemData) {

    }
}
