/*
 * Keeps the image view of one banner page so the banner adapter can reach it through the page's
 * tag; if the cast fails, the exception is printed and ivTarget stays null.
 */
package com.telrilor.takeout2.productdetails.viewHolder;

import android.view.View;
import android.widget.ImageView;

import com.telrilor.takeout2.R;

public class TakeOut2ProductDetailBannerViewHolder {
    public ImageView ivTarget;

    public TakeOut2ProductDetailBannerViewHolder(View item) {
        try {
            ivTarget = (ImageView) item.findViewById(R.id.iv_target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
