/*
 * Caches only one text view of an empty cart row.
 */
package com.telrilor.shopcart.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.shopcart.R;

public class EmptyCartViewHolder extends BaseViewHolder {

    public TextView txt_goshopp;

    public EmptyCartViewHolder(View view) {
        super(view);
        // Uses the id txt_goshop, which differs from the field name.
        txt_goshopp = view.findViewById(R.id.txt_goshop);
    }
}
