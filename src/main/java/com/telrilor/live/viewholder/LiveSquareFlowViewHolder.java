/*
 * Caches the child views of one live-square list item, looked up once by id in the constructor, so
 * an adapter can fill the cover image, head image, user name and watcher count through the public
 * fields.
 */
package com.telrilor.live.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.view.QRadiusImageView;
import com.telrilor.live.R;

public class LiveSquareFlowViewHolder extends BaseViewHolder {

    public ImageView homeCoverimageView;
    public QRadiusImageView imageView;
    public TextView name;
    public TextView perNum;
    public View view;

    public LiveSquareFlowViewHolder(View view) {
        super(view);

        homeCoverimageView = view.findViewById(R.id.homeCover_image);
        imageView = view.findViewById(R.id.head_image);
        name = view.findViewById(R.id.user_name);
        perNum = view.findViewById(R.id.watch_per_num_text);
        this.view = view;
    }
}
