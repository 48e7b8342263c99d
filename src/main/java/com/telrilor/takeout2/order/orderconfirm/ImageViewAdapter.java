/*
 * Binds a list of ordered products to thumbnails, loading each image by URL and laying a
 * stock-state badge over it.
 */
package com.telrilor.takeout2.order.orderconfirm;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.beans.orderdetail.ProductListBean;

import java.util.List;

public class ImageViewAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder> {

    public ImageViewAdapter(List<ProductListBean> dataList, Context context) {
        super(R.layout.takeout2_image_products_item, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductListBean info) {
        try {
            ImageView img = holder.getView(R.id.img);
            ImageView img_pre = holder.getView(R.id.img_pre);

            GlideUtil.load(img.getContext(),info.imgUrl,img);
            // A status of 1 shows takeout2_sell_out, 2 shows takeout2_sold_out, and any other
            // value hides the badge.
            if (info.status == 1) {
                img_pre.setVisibility(View.VISIBLE);
                img_pre.setImageResource(R.drawable.takeout2_sell_out);
            } else if (info.status == 2) {
                img_pre.setVisibility(View.VISIBLE);
                img_pre.setImageResource(R.drawable.takeout2_sold_out);
            } else {
                // Hiding is needed because holders are recycled; without it, a badge from an
                // earlier product would stay on this one.
                img_pre.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
