/*
 * Common base for every row type in the order detail product list; the adapter's convert calls
 * setPublicData, and each subclass binds the bean in its own way.
 */
package com.telrilor.order.orderdetail.holder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.order.bean.ProductListBean;

public abstract class BaseProductViewHolder extends BaseViewHolder {
    public BaseProductViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 公共业务
     *
     * @param mContext
     * @param item
     * @param position
     */
    public abstract void setPublicData(Context mContext, ProductListBean item, int position);
}
