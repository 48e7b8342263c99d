/*
 * Caches the views of a promotion header row, looked up once in the constructor. mIvToPassable and
 * mIvToShowGift are final and fixed after construction; the other fields are public and
 * reassignable.
 */
package com.telrilor.shopcart.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.shopcart.R;

public class PromationViewHoder extends BaseViewHolder {

    public LinearLayout linear_promation;
    public ImageView img_promation_pic;
    public TextView tv_promation_name;
    public TextView tv_showgift;
    public TextView tv_to_passable;
    public final ImageView mIvToPassable;
    public final ImageView mIvToShowGift;

    public PromationViewHoder(View view) {
        super(view);
        // Each lookup searches only within the given row view and gives null when the id is
        // missing.
        linear_promation = view.findViewById(R.id.linear_promation);
        img_promation_pic = view.findViewById(R.id.img_promation_pic);
        tv_promation_name = view.findViewById(R.id.tv_promation_name);
        tv_showgift = view.findViewById(R.id.tv_showgift);
        tv_to_passable = view.findViewById(R.id.tv_to_passable);
        mIvToPassable = view.findViewById(R.id.mIvToPassable);
        mIvToShowGift = view.findViewById(R.id.mIvToShowGift);
    }
}
