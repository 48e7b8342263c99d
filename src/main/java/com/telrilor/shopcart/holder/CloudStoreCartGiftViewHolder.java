/*
 * Caches the child views of a gift row in the cloud-store cart, each looked up once in the
 * constructor. Unlike CartGiftViewHolder, every field is non-final and the gift label is a
 * TextView, not an ImageView.
 */
package com.telrilor.shopcart.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.shopcart.R;

public class CloudStoreCartGiftViewHolder extends BaseViewHolder {

    public TextView mTvOriginalPrice;

    public TextView tv_label_gift_itme;
    public TextView tv_giftname;
    public ImageView img_gift_pic;
    public TextView tv_gifprice;
    public TextView tv_giftCount;
    public TextView tv_changeGif;
    public TextView kucun;


    public CloudStoreCartGiftViewHolder(View view) {
        super(view);
        // Each lookup returns null if the id is absent from this row, and the holder keeps that
        // null.
        tv_label_gift_itme = view.findViewById(R.id.tv_label_gift_itme);
        tv_giftname = view.findViewById(R.id.tv_giftname);
        img_gift_pic = view.findViewById(R.id.img_gift_pic);
        tv_gifprice = view.findViewById(R.id.tv_gifprice);
        mTvOriginalPrice = view.findViewById(R.id.mTvOriginalPrice);
        tv_giftCount = view.findViewById(R.id.tv_giftCount);
        tv_changeGif = view.findViewById(R.id.tv_changeGif);
        kucun = view.findViewById(R.id.kucun);
    }
}
