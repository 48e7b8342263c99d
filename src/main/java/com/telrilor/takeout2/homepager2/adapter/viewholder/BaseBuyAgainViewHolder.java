/*
 * Abstract row holder for buy-again items of type BuyBean.ProductListDTO; subclasses find their
 * views and fill them in bind.
 */
package com.telrilor.takeout2.homepager2.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.takeout2.bean.BuyBean;

public abstract class BaseBuyAgainViewHolder extends BaseViewHolder {
    public BaseBuyAgainViewHolder(View view) {
        super(view);
    }

    public abstract void bind(BuyBean.ProductListDTO productListDTO);
}
