/*
 * Footer holder that binds nothing; the adapter uses it for footers when promotion type 9 is set,
 * so no delivery or fee text appears.
 */
package com.telrilor.order.orderdetail.holder;

import android.content.Context;
import android.view.View;

import com.telrilor.order.bean.ProductListBean;

public class ShopFooterEmptyViewHolder extends BaseProductViewHolder {
    public ShopFooterEmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setPublicData(Context mContext, ProductListBean item, int position) {
    }
}
