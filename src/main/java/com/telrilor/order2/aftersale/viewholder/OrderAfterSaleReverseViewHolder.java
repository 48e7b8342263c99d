/*
 * Row holder for after-sale records with products, adding an item count, a product name line and
 * up to three thumbnails to the base header. With one product it shows that product's name, image
 * and receiver mobile; with several it hides the name and fills thumbnails in list order, hiding
 * slots beyond the list size. Any exception while binding is printed and swallowed, which leaves
 * the views set so far in place.
 */
package com.telrilor.order2.aftersale.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.order.R;
import com.telrilor.order2.aftersale.bean.AfterSaleReverseItemBean;
import com.telrilor.order2.orderitemlist.beans.ProductListPicBean;

import java.util.ArrayList;
import java.util.List;

public class OrderAfterSaleReverseViewHolder extends BaseOrderAfterSaleReverseViewHolder {


    public RoundAngleImageView iv_image_one;
    public RoundAngleImageView iv_image_two;
    public RoundAngleImageView iv_image_three;

    public TextView tv_product_name;
    public TextView tv_product_name_des;

    public TextView tv_total;

    public View cl_transport;


    /**
     * Thumbnail slots in display order; the multi-product loop indexes products by position in
     * this list, so its size caps how many images appear.
     */
    public List<ImageView> imageViewList = new ArrayList<>();

    public OrderAfterSaleReverseViewHolder(View view) {
        super(view);
        iv_image_one = view.findViewById(R.id.iv_image_one);
        iv_image_two = view.findViewById(R.id.iv_image_two);
        iv_image_three = view.findViewById(R.id.iv_image_three);
        tv_product_name = view.findViewById(R.id.tv_product_name);
        tv_product_name_des = view.findViewById(R.id.tv_product_name_des);
        tv_total = view.findViewById(R.id.tv_total);
        cl_transport = view.findViewById(R.id.cl_transport);

        imageViewList.add(iv_image_one);
        imageViewList.add(iv_image_two);
        imageViewList.add(iv_image_three);


    }

    @Override
    public void bind(AfterSaleReverseItemBean orderItemBean) {
        super.bind(orderItemBean);

        try {
            // getTotalCount is formatted with %d, so the count shown comes from the record and not
            // from the product list size.
            tv_total.setText(String.format("共%d件", orderItemBean.getTotalCount()));

            // Hidden by default on each bind; only the single-product branch can show it again.
            tv_product_name_des.setVisibility(View.GONE);

            if (orderItemBean.getAfterSalesProductList() != null) {
                int size = orderItemBean.getAfterSalesProductList().size();
                // Exactly one product selects the detailed layout; zero or several products go to
                // the thumbnail loop.
                if (size == 1) {
                    ProductListPicBean productListBean = orderItemBean.getAfterSalesProductList().get(0);
                    if (!TextUtils.isEmpty(productListBean.getProductCname())) {
                        tv_product_name.setText(productListBean.getProductCname());
                        tv_product_name.setVisibility(View.VISIBLE);
                    } else {
                        tv_product_name.setVisibility(View.GONE);
                    }
                    iv_image_one.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(productListBean.getProductPicPath())) {
                        GlideUtil.load(iv_image_one.getContext(), productListBean.getProductPicPath(), iv_image_one);
                    } else {
                        iv_image_one.setImageDrawable(null);
                    }
                    // The other two slots are hidden so that only the first image shows.
                    iv_image_two.setVisibility(View.GONE);
                    iv_image_three.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(productListBean.getGoodReceiverMobile())) {
                        tv_product_name_des.setVisibility(View.VISIBLE);
                        tv_product_name_des.setText(productListBean.getGoodReceiverMobile());
                    } else {
                        tv_product_name_des.setVisibility(View.GONE);

                    }

                } else {
                    tv_product_name.setVisibility(View.GONE);

                    // Example: two products load into slots one and two and hide slot three; five
                    // products fill all three and ignore the rest; an empty list hides all three.
                    for (int i = 0; i < imageViewList.size(); i++) {
                        ImageView iv = imageViewList.get(i);
                        if (orderItemBean.getAfterSalesProductList() != null && i < size) {
                            ProductListPicBean productListBean = orderItemBean.getAfterSalesProductList().get(i);
                            // A product with an empty picture path leaves its slot visible and
                            // without an image.
                            if (!TextUtils.isEmpty(productListBean.getProductPicPath())) {

                                GlideUtil.load(iv.getContext(), productListBean.getProductPicPath(), iv);
                                iv.setVisibility(View.VISIBLE);
                            } else {
                                iv.setImageDrawable(null);
                                iv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            iv.setVisibility(View.GONE);
                        }
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
