/*
 * Caches the views of a promotion header row in the cloud-store cart, looked up once in the
 * constructor. Every field is non-final, unlike PromationViewHoder where mIvToPassable and
 * mIvToShowGift are final.
 */
package com.telrilor.shopcart.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.shopcart.R;

public class CloudStorePromationViewHoder extends BaseViewHolder {

    public LinearLayout linear_promation;
    public ImageView img_promation_pic;
    public TextView tv_promation_name;
    public TextView tv_showgift;
    public TextView tv_to_passable;
    public ImageView mIvToPassable;
    public ImageView mIvToShowGift;

    public CloudStorePromationViewHoder(View view) {
        super(view);
        // Each lookup searches only inside the given row view and yields null when the id is
        // absent there.
        linear_promation = view.findViewById(R.id.linear_promation);
        img_promation_pic = view.findViewById(R.id.img_promation_pic);
        tv_promation_name = view.findViewById(R.id.tv_promation_name);
        tv_showgift = view.findViewById(R.id.tv_showgift);
        tv_to_passable = view.findViewById(R.id.tv_to_passable);
        mIvToPassable = view.findViewById(R.id.mIvToPassable);
        mIvToShowGift = view.findViewById(R.id.mIvToShowGift);
    }
}
