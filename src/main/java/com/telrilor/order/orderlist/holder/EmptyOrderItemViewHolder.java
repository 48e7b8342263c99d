/*
 * Holds the row view shown when an order list is empty, looking up its go-shopping text view once
 * when the holder is created.
 */
package com.telrilor.order.orderlist.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.order.R;

/**
 * 为空view
 */

public class EmptyOrderItemViewHolder extends BaseViewHolder {
    public final TextView tvGoShop;

    public EmptyOrderItemViewHolder(View itemView) {
        super(itemView);
        tvGoShop = itemView.findViewById(R.id.txt_goshop);
    }
}
