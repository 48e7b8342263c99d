/*
 * Holds the views of one cell in a nine-image grid: the photo, a total-count label, a masking
 * overlay and the rounded container. They are looked up once when the holder is created, so
 * binding code can reach them directly.
 */
package com.telrilor.foodConsultant.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.foodConsultant.R;
import com.telrilor.library.view.widget.RoundConstraintLayout;

public class NineGradHolder extends BaseViewHolder {
    public ImageView imageView;
    public TextView tv_total;
    public View iv_masking;
    public RoundConstraintLayout rl_content;

    public NineGradHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_photo);
        tv_total = itemView.findViewById(R.id.tv_total);
        iv_masking = itemView.findViewById(R.id.iv_masking);
        rl_content = itemView.findViewById(R.id.rl_content);
    }

}
