/*
 * Caches every view of one row in a hot list so the adapter binds fields without repeated lookups.
 * The cached views are the head image, title and name, the product images and their layouts, the
 * price, count and like texts, and a no-more footer text.
 */
package com.telrilor.live.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.live.R;

public class LiveHotViewHolder extends RecyclerView.ViewHolder {

    public CircleImageView imageView;
    public TextView title, name;
    public ImageView proImage;
    public RelativeLayout pOneLayout, pTwoLayout;
    public TextView perNum, price, num, likeNum;
    public RelativeLayout imageLayout;
    public RoundAngleImageView productOneImage, productTowImage;
    public LinearLayout itemLayout;

    public TextView footView;
    public View view;

    public LiveHotViewHolder(View view) {
        super(view);
        this.view = view;
        // findViewById returns null when the inflated layout lacks the id, so for a layout without
        // a given view that field stays null and must be checked before use.
        footView = view.findViewById(R.id.tv_nomore);
        title = view.findViewById(R.id.title_name_text);
        imageView = view.findViewById(R.id.head_image);
        name = view.findViewById(R.id.user_name);
        proImage = view.findViewById(R.id.product_image);
        pOneLayout = view.findViewById(R.id.product_one_layout);
        // The tow spelling is part of the resource id and must match the layout as written.
        pTwoLayout = view.findViewById(R.id.product_tow_layout);
        price = view.findViewById(R.id.price_text);
        productOneImage = view.findViewById(R.id.product_one_image);
        productTowImage = view.findViewById(R.id.product_tow_image);
        num = view.findViewById(R.id.product_num_text);
        perNum = view.findViewById(R.id.watch_per_num_text);
        likeNum = view.findViewById(R.id.like_num);
        imageLayout = view.findViewById(R.id.image_layout);
        itemLayout = view.findViewById(R.id.item_layout);
    }
}
