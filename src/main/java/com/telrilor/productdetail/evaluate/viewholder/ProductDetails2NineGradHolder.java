/*
 * Holds the views of one photo cell: the image, a count label and a masking overlay. They are
 * looked up once by id so an adapter can set them directly through the public fields.
 */
package com.telrilor.productdetail.evaluate.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.productdetail2.R;

public class ProductDetails2NineGradHolder extends BaseViewHolder {

    public ImageView imageView;
    public TextView tv_total;
    public View iv_masking;

    public ProductDetails2NineGradHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.iv_photo);
        tv_total = (TextView) itemView.findViewById(R.id.tv_total);
        iv_masking = itemView.findViewById(R.id.iv_masking);
    }

}
