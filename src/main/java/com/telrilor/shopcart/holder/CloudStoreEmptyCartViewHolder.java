/*
 * Caches the header views of an empty cloud-store cart row.
 */
package com.telrilor.shopcart.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.shopcart.R;

public class CloudStoreEmptyCartViewHolder extends BaseViewHolder {

    public TextView tv_stro_name;
    public TextView txt_goshopp;
    public View iv_right;
    public View linear_merchant;

    public CloudStoreEmptyCartViewHolder(View view) {
        super(view);
        tv_stro_name = view.findViewById(R.id.tv_stro_name);
        // Looked up by the id txt_goshop, not the field's name.
        txt_goshopp = view.findViewById(R.id.txt_goshop);
        iv_right = view.findViewById(R.id.iv_right);
        // Bound to the id cl_merchant and typed as plain View.
        linear_merchant = view.findViewById(R.id.cl_merchant);
    }
}
