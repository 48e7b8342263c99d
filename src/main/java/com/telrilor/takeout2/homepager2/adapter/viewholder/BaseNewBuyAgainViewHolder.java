/*
 * Abstract row holder for buy-again items of type HaveBuyBean.ProductListBean; each subclass looks
 * up its own views and fills them in bind.
 */
package com.telrilor.takeout2.homepager2.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.takeout2.bean.HaveBuyBean;

public abstract class BaseNewBuyAgainViewHolder extends BaseViewHolder {
    public BaseNewBuyAgainViewHolder(View view) {
        super(view);
    }

    public abstract void bind(HaveBuyBean.ProductListBean productListDTO);
}
