/*
 * Fills each product row of an offline order with the product name and a count label. The count
 * label comes from the row's ProductListPicBean. The holder class looks up its two text views once
 * when a row is inflated, so convert only sets text. The item layout must therefore contain the
 * ids tv_name and tv_count.
 */
package com.telrilor.order2.orderitemlist.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.order.R;
import com.telrilor.order2.orderitemlist.beans.ProductListPicBean;

import java.util.List;

public class OfflineOrderProductAdapter extends BaseQuickAdapter<ProductListPicBean, OfflineOrderProductAdapter.OfflineOrderProductViewHolder> {

    MoreClick moreClick;

    public void setMoreClick(MoreClick moreClick) {
        this.moreClick = moreClick;
    }

    public OfflineOrderProductAdapter(List<ProductListPicBean> data) {
        super(R.layout.order2_order_offline_product_item, data);
    }

    @Override
    protected void convert(OfflineOrderProductViewHolder helper, ProductListPicBean item) {
        // If weight is not a number, parseDouble throws and the catch keeps whatever tv_count
        // already holds, such as "x2" or empty text.
        try {
            helper.tv_name.setText(item.getProductCname());
            // A non-empty numWeightDes is shown as it is, and num and weight are ignored.
            if (!TextUtils.isEmpty(item.numWeightDes)) {
                helper.tv_count.setText(item.numWeightDes);
            } else {
                // The label is cleared first so that a recycled row never keeps an earlier
                // product's count when num and weight are both empty.
                helper.tv_count.setText("");
                if (!TextUtils.isEmpty(item.num) && !"0".equals(item.num)) {
                    helper.tv_count.setText(String.format("x%s", item.num));
                }
                // Weight overrides the count when both are set. With num "2" and weight "0.25" the
                // label ends as "250g", because 0.25*1000 is 250 and the value is rounded to the
                // nearest gram.
                if (!TextUtils.isEmpty(item.weight)) {
                    // weight is given in kilograms, shown in grams
                    int weightVal = (int) Math.round(Double.parseDouble(item.weight) * 1000);
                    helper.tv_count.setText(String.format("%dg", weightVal));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both views are resolved once per inflated row, so each later bind does no findViewById work.
     */
    public static class OfflineOrderProductViewHolder extends BaseViewHolder {
        public TextView tv_name, tv_count;

        public OfflineOrderProductViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_count = view.findViewById(R.id.tv_count);
        }
    }

    public interface MoreClick {
        void more();
    }
}
