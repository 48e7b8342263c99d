/*
 * Shows goods thumbnails for an order. Each item's SKU picture is loaded into the row image, and a
 * small marker view is shown only for items that carry an expiration date.
 */
package com.telrilor.takeout2.cloudstore.orderdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.CloudStoreOrderDetailBean;

import java.util.List;

public class CloudStoreImageViewAdapter extends BaseQuickAdapter<CloudStoreOrderDetailBean.GoodsListDTO, BaseViewHolder> {
    public CloudStoreImageViewAdapter(List<CloudStoreOrderDetailBean.GoodsListDTO> items, Context context) {
        super(R.layout.takeout2_image_products_item,items);
    }

    @Override
    protected void convert(BaseViewHolder holder, CloudStoreOrderDetailBean.GoodsListDTO cloudStoreOrderDetailBean) {
        try {
            ImageView img = holder.getView(R.id.img);
            View mTvTemp = holder.getView(R.id.mTvTemp);
            GlideUtil.load(img.getContext(),cloudStoreOrderDetailBean.getSkuPicPath(),img);
            // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
            // marker, and any non-empty date shows it whatever its format. Both branches set
            // visibility because a recycled row keeps the state of the item it showed before.
            if (TextUtils.isEmpty(cloudStoreOrderDetailBean.getExpirationDate())){
                mTvTemp.setVisibility(View.GONE);
            }else {
                mTvTemp.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
