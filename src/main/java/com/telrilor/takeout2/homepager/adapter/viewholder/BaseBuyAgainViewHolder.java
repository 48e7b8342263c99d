/*
 * Declares the common base for bought-before rows that take a TakeOut2ProductBean. An adapter can
 * call bind on either the enabled or the disabled holder without knowing which one it has.
 */
package com.telrilor.takeout2.homepager.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;

/**
 * <p>
 * Description 买过的商品
 */

public abstract class BaseBuyAgainViewHolder extends BaseViewHolder {


    public BaseBuyAgainViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     * @param productBean
     */
    public abstract void bind(TakeOut2ProductBean productBean);
}
