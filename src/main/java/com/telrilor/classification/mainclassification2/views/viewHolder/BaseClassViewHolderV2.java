/*
 * Base view holder for the classification lists: bindViewHolder only calls setContentDescription,
 * an empty hook that subclasses override to set the row's label.
 */
package com.telrilor.classification.mainclassification2.views.viewHolder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class BaseClassViewHolderV2<T> extends BaseViewHolder {
    public BaseClassViewHolderV2(View view) {
        super(view);
    }

    public void bindViewHolder(T data) {
        setContentDescription(data);
    }

    /**
     * 设置ContentDescription
     *
     * @param data
     */
    public void setContentDescription(T data) {

    }
}
