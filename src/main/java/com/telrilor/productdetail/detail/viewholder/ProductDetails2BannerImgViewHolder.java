/*
 * Caches the single image view of an image-only banner item so the adapter can fill it on bind.
 */
package com.telrilor.productdetail.detail.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.productdetail2.R;

public class ProductDetails2BannerImgViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivTarget;

    public ProductDetails2BannerImgViewHolder(View itemView) {
        super(itemView);
        // Any exception from the lookup is printed and swallowed, leaving ivTarget null.
        try {
            ivTarget = itemView.findViewById(R.id.iv_target);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
