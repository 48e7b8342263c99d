/*
 * Caches the views of one live room list row, found once at creation for a BaseViewHolder-based
 * adapter. These are the cover and head images, the title and count texts, the status views and
 * the tag images.
 */
package com.telrilor.live.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;

public class LiveRoomListViewHolder extends BaseViewHolder {

    public TextView statusText, titleText, countText,statusYg,statusHf;
    public LinearLayout statusZb;
    /**
     * tvTagSheTuan is an ImageView despite its tv prefix and comes from id tv_tag_st, so it is
     * bound with an image, not text.
     */
    public ImageView headImage, coverImage,tvTagSheTuan,ivTagTop;

    public LiveRoomListViewHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.cover_image);
        statusZb = itemView.findViewById(R.id.status_zb);
        statusYg = itemView.findViewById(R.id.status_yg);
        // The id has a double underscore, status__hf, and must match the layout exactly.
        statusHf = itemView.findViewById(R.id.status__hf);
        statusText = itemView.findViewById(R.id.status_text);
        headImage = itemView.findViewById(R.id.head_image);
        titleText = itemView.findViewById(R.id.title_text);
        countText = itemView.findViewById(R.id.count_text);
        tvTagSheTuan = itemView.findViewById(R.id.tv_tag_st);
        ivTagTop = itemView.findViewById(R.id.tv_tag_top);

    }
}
