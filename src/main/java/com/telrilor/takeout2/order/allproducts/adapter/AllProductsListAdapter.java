/*
 * Binds one ProductListBean into each row of the all-products item layout: image, name, price,
 * quantity and an optional status badge. BaseQuickAdapter calls convert for every row it shows and
 * reuses row views, so anything one item may change has to be reset for the others.
 */
package com.telrilor.takeout2.order.allproducts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.beans.orderdetail.ProductListBean;

import java.util.List;

public class AllProductsListAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder> {


    public AllProductsListAdapter(@Nullable List<ProductListBean> data) {
        super(R.layout.takeout2_all_products_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductListBean item) {
        // Any exception here is only printed, and the row keeps whatever was set before it.
        try {
            RoundAngleImageView imgView = (RoundAngleImageView)helper.getView(R.id.img);
            TextView productName = (TextView) helper.getView(R.id.productName);
            AmountTextView productMoney = (AmountTextView) helper.getView(R.id.product_money);
            TextView count = (TextView) helper.getView(R.id.count);
            ImageView statusBadge = helper.getView(R.id.img_pre);

            GlideUtil.load(imgView.getContext(), item.imgUrl, imgView);
            productName.setText(item.productName);
            // The price goes through StringUtils.trimPrice and is prefixed with a fixed character
            // cast from code 165.
            productMoney.setText(((char) 165) +  StringUtils.trimPrice(item.skuPrice));
            // A skuQuantity of 3 reads "x3".
            count.setText("x" + item.skuQuantity);

            // Status 1 shows the sell_out drawable and 2 the sold_out one. Any other status hides
            // the badge; without that, a recycled row would keep an earlier item's badge.
            if (item.status == 1) {
                statusBadge.setVisibility(View.VISIBLE);
                statusBadge.setImageResource(R.drawable.takeout2_sell_out);
            } else if (item.status == 2) {
                statusBadge.setVisibility(View.VISIBLE);
                statusBadge.setImageResource(R.drawable.takeout2_sold_out);
            } else {
                statusBadge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
