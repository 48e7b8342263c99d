/*
 * Caches the tag text, tag icon and surrounding relative layout of one tag list item, looked up by
 * id once so an adapter can bind them directly.
 */
package com.telrilor.live.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.live.R;

public class TagViewHolder extends RecyclerView.ViewHolder {
    public TextView tvTag;
    public ImageView ivTag;
    public RelativeLayout rlTag;
    public TagViewHolder(View itemView) {
        super(itemView);

        tvTag = itemView.findViewById(R.id.tvTag);
        ivTag = itemView.findViewById(R.id.ivTag);
        rlTag = itemView.findViewById(R.id.rlTag);
    }
}
