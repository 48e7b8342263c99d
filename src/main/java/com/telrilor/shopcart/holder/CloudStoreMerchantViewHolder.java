/*
 * Caches the merchant header views of a cloud-store cart group, each looked up once at
 * construction.
 */
package com.telrilor.shopcart.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.shopcart.R;

public class CloudStoreMerchantViewHolder extends BaseViewHolder {

    public TextView tv_stro_name;
    public ImageView img_seleect_all;
    public ImageView iv_right;
    /**
     * Typed as ViewGroup, so any container under linear_merchant fits; MerchantViewHolder types
     * the same id as LinearLayout.
     */
    public ViewGroup linear_merchant;

    public CloudStoreMerchantViewHolder(View view) {
        super(view);
        linear_merchant = view.findViewById(R.id.linear_merchant);
        tv_stro_name = view.findViewById(R.id.tv_stro_name);
        img_seleect_all = view.findViewById(R.id.img_seleect_all);
        iv_right = view.findViewById(R.id.iv_right);
    }
}
