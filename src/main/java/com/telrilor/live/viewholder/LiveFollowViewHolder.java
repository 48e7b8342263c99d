/*
 * Holds the views of one row: a cover image, a rounded head image, the name and the watch count
 * text, found once when the holder is created.
 */
package com.telrilor.live.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.view.QRadiusImageView;
import com.telrilor.live.R;

public class LiveFollowViewHolder extends RecyclerView.ViewHolder {

    public ImageView homeCoverimageView;
    public QRadiusImageView imageView;
    public TextView name, perNum;
    public View view;

    public LiveFollowViewHolder(View view) {
        super(view);
        homeCoverimageView = view.findViewById(R.id.homeCover_image);
        imageView = view.findViewById(R.id.head_image);
        name = view.findViewById(R.id.user_name);
        perNum = view.findViewById(R.id.watch_per_num_text);
        // Same root view as the inherited itemView.
        this.view = view;
    }
}
