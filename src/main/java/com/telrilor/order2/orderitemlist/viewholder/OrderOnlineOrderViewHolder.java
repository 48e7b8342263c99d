/*
 * Extends the base order row with online order details: a delivery tracking strip, a make-status
 * line, a total item count and product pictures. bind calls the base bind and then fills these
 * views. With one product it shows that product's name, picture and receiver mobile, and with more
 * products it shows up to three pictures. onClick runs the base routing first and then handles the
 * tracking strip and the three pictures, opening tracking, web or native product pages through
 * JumpUtils.
 */
package com.telrilor.order2.orderitemlist.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.Utils;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.order.R;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.telrilor.order2.orderitemlist.beans.ProductListPicBean;
import com.telrilor.order2.orderitemlist.beans.TrackInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OrderOnlineOrderViewHolder extends BaseOrderViewHolder {

    public RoundAngleImageView iv_image_one;
    public RoundAngleImageView iv_image_two;
    public RoundAngleImageView iv_image_three;

    public TextView tv_product_name;
    public TextView tv_product_name_des;
    public TextView tv_total;

    public RoundConstraintLayout cl_transport;

    public TextView tv_transport;
    public TextView tv_transport_time;

    /**
     * Holds the three picture views in display order, so in the multi-product case index i shows
     * product i.
     */
    public List<ImageView> imageViewList = new ArrayList<>();

    public ViewGroup cl_make_status;
    public TextView tv_make_status;


    public OrderOnlineOrderViewHolder(View itemView) {
        super(itemView);
        iv_image_one = (RoundAngleImageView) itemView.findViewById(R.id.iv_image_one);
        iv_image_two = (RoundAngleImageView) itemView.findViewById(R.id.iv_image_two);
        iv_image_three = (RoundAngleImageView) itemView.findViewById(R.id.iv_image_three);


        tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);
        tv_total = (TextView) itemView.findViewById(R.id.tv_total);

        cl_transport = (RoundConstraintLayout) itemView.findViewById(R.id.cl_transport);
        tv_transport = (TextView) itemView.findViewById(R.id.tv_transport);
        tv_transport_time = (TextView) itemView.findViewById(R.id.tv_transport_time);
        tv_product_name_des = (TextView) itemView.findViewById(R.id.tv_product_name_des);


        cl_make_status = itemView.findViewById(R.id.cl_make_status);
        tv_make_status = itemView.findViewById(R.id.tv_make_status);

        imageViewList.add(iv_image_one);
        imageViewList.add(iv_image_two);
        imageViewList.add(iv_image_three);

        // This listener is set directly on this holder, not through the click proxy used by the
        // base constructor.
        cl_transport.setOnClickListener(this);
    }

    @Override
    public void bind(OrderItemBean orderItemBean) {
        super.bind(orderItemBean);

        TrackInfoBean trackInfo = orderItemBean.getTrackInfo();
        // The strip appears only when there is a track event name. The time text inside it is
        // hidden separately when it is empty.
        if (trackInfo != null && !TextUtils.isEmpty(orderItemBean.getTrackInfo().getEventName())) {
            cl_transport.setVisibility(View.VISIBLE);

            tv_transport.setText(orderItemBean.getTrackInfo().getEventName());

            if (TextUtils.isEmpty(orderItemBean.getTrackInfo().getCreateTimeStr())) {
                tv_transport_time.setVisibility(View.GONE);
            } else {
                tv_transport_time.setText(orderItemBean.getTrackInfo().getCreateTimeStr());
                tv_transport_time.setVisibility(View.VISIBLE);
            }
        } else {
            cl_transport.setVisibility(View.GONE);
        }

        // The make-status line needs both a delivery object and a non-empty description.
        if (orderItemBean.delivery != null && !TextUtils.isEmpty(orderItemBean.delivery.getDesc())) {
            tv_make_status.setText(orderItemBean.delivery.getDesc());
            cl_make_status.setVisibility(View.VISIBLE);
        } else {
            cl_make_status.setVisibility(View.GONE);
        }

        // Formats the count as 共N件, so for example 4 gives 共4件.
        tv_total.setText(String.format("共%d件", orderItemBean.getTotalCount()));
        // Hidden by default. Only the single-product case below can show it again.
        tv_product_name_des.setVisibility(View.GONE);
        if (orderItemBean.getProductList() != null) {

            int size = orderItemBean.getProductList().size();

            // Single product: its name is shown and only the first picture is used, with a
            // fallback drawable when the picture path is empty.
            if (size == 1) {
                ProductListPicBean bean = orderItemBean.getProductList().get(0);
                if (!TextUtils.isEmpty(bean.getProductCname())) {
                    tv_product_name.setText(bean.getProductCname());
                    tv_product_name.setVisibility(View.VISIBLE);
                } else {
                    tv_product_name.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(bean.getProductPicPath())) {
                    GlideUtil.load(iv_image_one.getContext(), bean.getProductPicPath(), iv_image_one);
                } else {
                    iv_image_one.setImageResource(R.drawable.lib_replactimage);
                }
                iv_image_one.setVisibility(View.VISIBLE);
                iv_image_two.setVisibility(View.GONE);
                iv_image_three.setVisibility(View.GONE);

                // That product's receiver mobile is shown under the name when present.
                if (!TextUtils.isEmpty(bean.getGoodReceiverMobile())) {
                    tv_product_name_des.setVisibility(View.VISIBLE);
                    tv_product_name_des.setText(bean.getGoodReceiverMobile());
                } else {
                    tv_product_name_des.setVisibility(View.GONE);
                }
            } else if (size > 1) {
                tv_product_name.setVisibility(View.GONE);
                // Loops over the three picture slots rather than the product list, so at most
                // three products are shown. For example, two products fill slots one and two and
                // hide the third, while five products fill all three.
                for (int i = 0; i < imageViewList.size(); i++) {
                    ImageView imageView = imageViewList.get(i);
                    if (orderItemBean.getProductList() != null && i < size) {
                        ProductListPicBean productListPicBean = orderItemBean.getProductList().get(i);
                        if (!TextUtils.isEmpty(productListPicBean.getProductPicPath())) {
                            GlideUtil.load(imageView.getContext(), productListPicBean.getProductPicPath(), imageView);
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            // A product with no picture still keeps its slot and shows the
                            // fallback drawable, so slot order matches product order.
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageResource(R.drawable.lib_replactimage);
                        }
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            } else {
                // An empty list hides the name and every picture.
                tv_product_name.setVisibility(View.GONE);
                for (int i = 0; i < imageViewList.size(); i++) {
                    imageViewList.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles row, button, more and shop clicks before the checks here.
        super.onClick(v);

        try {
            if (v == cl_transport) {
                // Multi-package orders open the package tracking page with the order code.
                // Single-package orders open the track route from trackInfo, if there is one.
                if (orderItemBean.isMultiPackage) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDERCODE", orderItemBean.orderCode);
                    JumpUtils.toActivity("lyf://transport", bundle);
                } else if (orderItemBean.getTrackInfo() != null) {
                    JumpUtils.toActivity(orderItemBean.getTrackInfo().getTrackRouteUrl());
                }
            } else if (v == iv_image_one) {
                // An isDirectSupply value of 1 opens a web detail page built from the current
                // environment's H5 base URL and the mpId. Any other value opens the native product
                // detail with MPID in the bundle.
                if (orderItemBean.productList.get(0).isDirectSupply == 1) {//直供
                    JumpUtils.toWebActivity(Utils.getApp(), EvnConstants.CurrentEvn.H5URL + "/ytzg/detail?mpId=" + orderItemBean.productList.get(0).mpId);
                } else {//普通商品
                    Bundle bundle = new Bundle();
                    bundle.putString("MPID", orderItemBean.productList.get(0).mpId);
                    JumpUtils.toActivity("lyf://productdetail", bundle);
                }
            } else if (v == iv_image_two) {
                // Same as the first picture, but for product index 1.
                if (orderItemBean.productList.get(1).isDirectSupply == 1) {//直供
                    JumpUtils.toWebActivity(Utils.getApp(), EvnConstants.CurrentEvn.H5URL + "/ytzg/detail?mpId=" + orderItemBean.productList.get(1).mpId);
                } else {//普通商品
                    Bundle bundle = new Bundle();
                    bundle.putString("MPID", orderItemBean.productList.get(1).mpId);
                    JumpUtils.toActivity("lyf://productdetail", bundle);
                }
            } else if (v == iv_image_three) {
                // Same for product index 2. A shorter productList throws, and the catch below
                // prints it.
                if (orderItemBean.productList.get(2).isDirectSupply == 1) {//直供
                    JumpUtils.toWebActivity(Utils.getApp(), EvnConstants.CurrentEvn.H5URL + "/ytzg/detail?mpId=" + orderItemBean.productList.get(2).mpId);
                } else {//普通商品
                    Bundle bundle = new Bundle();
                    bundle.putString("MPID", orderItemBean.productList.get(2).mpId);
                    JumpUtils.toActivity("lyf://productdetail", bundle);
                }
            }
        } catch (Exception e) {
            // Exceptions, such as an index past the end of productList, are printed and the tap is
            // ignored.
            e.printStackTrace();
        }
    }
}
