/*
 * Holds the single button of a row for clearing invalid products, looked up once at construction.
 */
package com.telrilor.shopcart.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.shopcart.R;

/**
 * @description: 清空失效商品holder
 */
public class CloudStoreInvalidProductClearViewHolder extends BaseViewHolder {

    /**
     * Non-final; null if the layout has no view with this id.
     */
    public TextView clean_failproduct_button;

    public CloudStoreInvalidProductClearViewHolder(View view) {
        super(view);
        clean_failproduct_button = view.findViewById(R.id.clean_failproduct_button);
    }


}
