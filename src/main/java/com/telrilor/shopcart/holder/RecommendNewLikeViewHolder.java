/*
 * Caches the views of one recommended-product card, looked up once in the constructor so binding
 * code can fill the image, labels, cart button, activity list and price area directly.
 */
package com.telrilor.shopcart.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.view.widget.BadgeCartView;
import com.telrilor.library.view.widget.PriceAreaView;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.shopcart.R;

public class RecommendNewLikeViewHolder extends BaseViewHolder {

    public RoundConstraintLayout rl_product_item;//商品整项item布局
    public ImageView iv_product_pic;//商品图片区域
    public ImageView iv_top_activity;//浮于右上角商品活动的标签
    public BadgeCartView iv_addtocart;//浮于右下角的商品加入购物车按钮
    public TextView tv_product_name;//商品名称
    public TextView tv_product_sub_name;//商品副名称
    public RecyclerView rv_activity;//活动信息区域
    public PriceAreaView cl_price;//价格区域


    public RecommendNewLikeViewHolder(View view) {
        super(view);
        // Field types imply casts; a view of another class under any of these ids throws
        // ClassCastException here, and a missing id yields null.
        rl_product_item = view.findViewById(R.id.rl_product_item);
        iv_product_pic = view.findViewById(R.id.iv_product_pic);
        iv_top_activity = view.findViewById(R.id.iv_top_activity);
        iv_addtocart = view.findViewById(R.id.iv_addtocart);
        tv_product_name = view.findViewById(R.id.tv_product_name);
        tv_product_sub_name = view.findViewById(R.id.tv_product_sub_name);
        // This holder attaches no adapter or layout manager to rv_activity.
        rv_activity = view.findViewById(R.id.rv_activity);
        cl_price = view.findViewById(R.id.cl_price);
    }
}
