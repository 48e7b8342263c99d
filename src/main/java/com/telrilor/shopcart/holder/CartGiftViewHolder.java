/*
 * Caches the child views of a gift row so binding code can set text, image and count fields
 * without repeated lookups. Each field is looked up once in the constructor from the given row
 * view.
 */
package com.telrilor.shopcart.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.shopcart.R;

public class CartGiftViewHolder extends BaseViewHolder {

    /**
     * The only final field here; the other fields are public and can be reassigned by other code.
     */
    public final TextView mTvOriginalPrice;

    public ImageView iv_label_gift_itme;
    public TextView tv_giftname;
    public RoundAngleImageView img_gift_pic;
    public TextView tv_gifprice;
    public TextView tv_giftCount;
    public TextView tv_changeGif;
    public TextView kucun;

    public CartGiftViewHolder(View view) {
        super(view);
        iv_label_gift_itme = view.findViewById(R.id.iv_label_gift_itme);
        tv_giftname = view.findViewById(R.id.tv_giftname);
        // The cast to RoundAngleImageView is implied, so a view of another class under this id
        // throws ClassCastException here.
        img_gift_pic = view.findViewById(R.id.img_gift_pic);
        tv_gifprice = view.findViewById(R.id.tv_gifprice);
        mTvOriginalPrice = view.findViewById(R.id.mTvOriginalPrice);
        tv_giftCount = view.findViewById(R.id.tv_giftCount);
        tv_changeGif = view.findViewById(R.id.tv_changeGif);
        kucun = view.findViewById(R.id.kucun);

    }
}
