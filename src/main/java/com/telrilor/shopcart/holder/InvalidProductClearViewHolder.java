/*
 * Holds the single button of a row for clearing invalid products; same shape as
 * CloudStoreInvalidProductClearViewHolder.
 */
package com.telrilor.shopcart.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.shopcart.R;

/**
 * @description: 清空失效商品holder
 */
public class InvalidProductClearViewHolder extends BaseViewHolder {

    /**
     * Non-final; stays null if the row has no such id.
     */
    public TextView clean_failproduct_button;

    public InvalidProductClearViewHolder(View view) {
        super(view);
        clean_failproduct_button = view.findViewById(R.id.clean_failproduct_button);
    }


}
