/*
 * Generic holder base whose bindViewHolder is a no-op that subclasses override to fill their views
 * from one typed item.
 */
package com.telrilor.classification.mainclass.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class BaseClassViewHolder<T> extends BaseViewHolder {

    public BaseClassViewHolder(View view) {
        super(view);
    }

    public void bindViewHolder(T data) {

    }
}
