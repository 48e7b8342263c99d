/*
 * Declares the common base for bought-before rows that take a HaveBuyBean.ProductListBean.
 * Adapters call bind on it, and the enabled or disabled subtype chooses how the row looks.
 */
package com.telrilor.takeout2.homepager.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.takeout2.bean.HaveBuyBean;

/**
 * <p>
 * Description 买过的商品
 */

public abstract class BaseNewBuyAgainViewHolder extends BaseViewHolder {


    public BaseNewBuyAgainViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     * @param productBean
     */
    public abstract void bind(HaveBuyBean.ProductListBean productBean);
}
