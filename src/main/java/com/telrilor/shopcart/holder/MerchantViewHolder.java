/*
 * Caches the merchant header views of a cart group, looked up once in the constructor, and adds
 * tv_titile_ticket beyond the cloud-store merchant holder.
 */
package com.telrilor.shopcart.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.shopcart.R;

public class MerchantViewHolder extends BaseViewHolder {

    /**
     * Typed as LinearLayout; any other class under linear_merchant throws ClassCastException when
     * assigned in the constructor.
     */
    public LinearLayout linear_merchant;
    public TextView tv_stro_name;
    public ImageView img_seleect_all;
    public TextView tv_titile_ticket;
    public ImageView iv_right;

    public MerchantViewHolder(View view) {
        super(view);
        linear_merchant = view.findViewById(R.id.linear_merchant);
        tv_stro_name = view.findViewById(R.id.tv_stro_name);
        img_seleect_all = view.findViewById(R.id.img_seleect_all);
        tv_titile_ticket = view.findViewById(R.id.tv_titile_ticket);
        iv_right = view.findViewById(R.id.iv_right);
    }
}
