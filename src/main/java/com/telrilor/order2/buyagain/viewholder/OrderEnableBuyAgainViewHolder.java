/*
 * Row holder for an OrderBuyAgainBean that shows the name, quantity and image and also shows the
 * item's local checked flag as a selected or unselected icon. Views are looked up once in the
 * constructor and refilled by bind each time the row is reused.
 */
package com.telrilor.order2.buyagain.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.order.R;
import com.telrilor.order2.buyagain.beans.OrderBuyAgainBean;

public class OrderEnableBuyAgainViewHolder extends BaseBuyAgainViewHolder {

    private final TextView tv_product;
    private final TextView tv_count;
    private final RoundAngleImageView iv_product;
    private final ImageView iv_check;

    public OrderEnableBuyAgainViewHolder(View itemView) {
        super(itemView);
        tv_product = (TextView) itemView.findViewById(R.id.tv_product);
        tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        iv_product = (RoundAngleImageView) itemView.findViewById(R.id.iv_product);
        iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
    }

    public void bind(final OrderBuyAgainBean buyAgainBean) {
        try {
            tv_product.setText(buyAgainBean.skuName);
            tv_count.setText("x " + buyAgainBean.num);
            GlideUtil.load(iv_product.getContext(), buyAgainBean.picUrl, iv_product);
            // Both branches set an icon, so a recycled row never keeps the check mark of the item
            // it showed before. This class only reads _local_checked and never changes it.
            if (buyAgainBean._local_checked) {
                iv_check.setImageResource(R.drawable.order_icon_selected);
            } else {
                iv_check.setImageResource(R.drawable.order_icon_unselected);
            }
        } catch (Exception e) {
        }
    }
}
