/*
 * Holds the views of one package row and fills them from an OrderPackageBean. The constructor
 * looks up every child once and puts the three picture slots, in order, into imageViewList. bind
 * then sets the carrier line, the tracking block, the item count, and either a single product
 * (name plus first picture) or up to three pictures. Rows are recycled, so any view that bind does
 * not set keeps whatever the row showed for an earlier item.
 */
package com.telrilor.order2.orderpackage.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.order.R;
import com.telrilor.order2.orderitemlist.beans.ProductListPicBean;
import com.telrilor.order2.orderitemlist.beans.TrackInfoBean;
import com.telrilor.order2.orderpackage.bean.OrderPackageBean;

import java.util.ArrayList;
import java.util.List;

public class PackageViewHolder extends BaseViewHolder {
    public ImageView iv_merchant_icon;
    public TextView tv_merchant_name;
    public RoundAngleImageView iv_image_one;
    public RoundAngleImageView iv_image_two;
    public RoundAngleImageView iv_image_three;
    public TextView tv_product_name;
    public TextView tv_total;
    public RoundConstraintLayout cl_transport;
    public TextView tv_transport;
    public TextView tv_transport_time;
    /**
     * Order matters: in the multi-product branch, index i is the slot for product i.
     */
    public List<ImageView> imageViewList = new ArrayList<>();

    public PackageViewHolder(View itemView) {
        super(itemView);

        iv_merchant_icon = itemView.findViewById(R.id.iv_merchant_icon);
        tv_merchant_name = itemView.findViewById(R.id.tv_merchant_name);
        iv_image_one = itemView.findViewById(R.id.iv_image_one);
        iv_image_two = itemView.findViewById(R.id.iv_image_two);
        iv_image_three = itemView.findViewById(R.id.iv_image_three);
        tv_product_name = itemView.findViewById(R.id.tv_product_name);
        tv_total = itemView.findViewById(R.id.tv_total);
        cl_transport = itemView.findViewById(R.id.cl_transport);
        tv_transport = itemView.findViewById(R.id.tv_transport);
        tv_transport_time = itemView.findViewById(R.id.tv_transport_time);

        imageViewList.add(iv_image_one);
        imageViewList.add(iv_image_two);
        imageViewList.add(iv_image_three);
    }

    public void bind(OrderPackageBean item) {
        // 物流详情（名字+单号）
        tv_merchant_name.setText(item.getDeliveryCompanyName() + ": " + item.packageCode);

        // 物流
        if (item.getTrackInfo() == null) {
            // With no tracking info, the whole tracking block is hidden.
            cl_transport.setVisibility(View.GONE);
        } else {
            cl_transport.setVisibility(View.VISIBLE);
            TrackInfoBean trackInfoBean = item.getTrackInfo();
            // 展示物流信息
            tv_transport.setText(trackInfoBean.getEventName());
            // The event name and time string are shown as received, with no formatting here.
            tv_transport_time.setText(trackInfoBean.getCreateTimeStr());
        }

        // 商品数
        tv_total.setText(String.format("共%d件", item.getTotalCount()));

        // 商品
        if (item.getProductList() != null) {
            // When productList is null, nothing below runs, so the name and pictures keep what the
            // recycled row showed before. The count above becomes, for example, "共3件" when
            // totalCount is 3.
            int productSize = item.getProductList().size();
            // Exactly one product shows its name and the first slot. Zero products take the loop
            // branch, where every slot fails the i < productSize test and is hidden.
            if (productSize == 1) {
                ProductListPicBean productListPicBean = item.getProductList().get(0);
                if (!TextUtils.isEmpty(productListPicBean.getProductCname())) {
                    tv_product_name.setText(productListPicBean.getProductCname());
                    tv_product_name.setVisibility(View.VISIBLE);
                } else {
                    tv_product_name.setVisibility(View.GONE);
                }

                // 第一张图片
                if (!TextUtils.isEmpty(productListPicBean.getProductPicPath())) {
                    // An empty path skips loading, so the slot keeps its previous image.
                    GlideUtil.load(iv_image_one.getContext(), productListPicBean.getProductPicPath(), iv_image_one);
                    iv_image_one.setVisibility(View.VISIBLE);
                }

                // 隐藏另外两张
                iv_image_two.setVisibility(View.GONE);
                iv_image_three.setVisibility(View.GONE);
            } else {
                // Multi-product rows show pictures only, with no name.
                tv_product_name.setVisibility(View.GONE);
                for (int i = 0; i < imageViewList.size(); i++) {
                    ImageView imageView = imageViewList.get(i);
                    // Slots past the end of the list are hidden. With 2 products the third slot is
                    // hidden, and with 5 only the first three products are shown.
                    if (item.getProductList() == null || i >= productSize) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        ProductListPicBean productListPicBean = item.getProductList().get(i);
                        // A slot whose product has an empty path is neither loaded nor made
                        // visible, so it keeps its earlier state.
                        if (!TextUtils.isEmpty(productListPicBean.getProductPicPath())) {
                            GlideUtil.load(imageView.getContext(), productListPicBean.getProductPicPath(), imageView);
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
