/*
 * Caches a banner item's image view and video container and swaps between them, so that exactly
 * one of the two is visible after each isPlay call.
 */
package com.telrilor.productdetail.detail.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.productdetail2.R;

public class ProductDetails2BannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivTarget;
    public FrameLayout videoContent;
    public boolean isBind = false;
    public String url;

    public ProductDetails2BannerViewHolder(View itemView) {
        super(itemView);
        // An exception from either lookup is printed and swallowed, so the view fields may stay
        // null.
        try {
            ivTarget = itemView.findViewById(R.id.iv_target);
            videoContent = itemView.findViewById(R.id.fl_content);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 播放视频
     */
    public void isPlay(boolean play) {
        // With true the image is hidden and the video frame shown; with false the reverse. GONE
        // also frees the hidden view's layout space.
        if (play) {
            ivTarget.setVisibility(View.GONE);
            videoContent.setVisibility(View.VISIBLE);
        } else {
            ivTarget.setVisibility(View.VISIBLE);
            videoContent.setVisibility(View.GONE);
        }
    }
}
