/*
 * Holds the views of one comment label chip: the label text, its count, a likes icon and the root
 * layout. They are found once by id and exposed as public fields for the adapter that binds
 * labels.
 */
package com.telrilor.productdetail.evaluate.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.productdetail2.R;

public class ProductDetails2TagViewHolder extends BaseViewHolder {

    public TextView tv_tag;
    public TextView tv_num;
    public ImageView mIvLikes;
    public final LinearLayout llRoot;

    public ProductDetails2TagViewHolder(View itemView) {
        super(itemView);
        tv_tag = itemView.findViewById(R.id.tv_tag);
        tv_num = itemView.findViewById(R.id.tv_num);
        mIvLikes = itemView.findViewById(R.id.mIvLikes);
        llRoot = itemView.findViewById(R.id.ll_root);
    }
}
