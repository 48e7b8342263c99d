/*
 * Row holder that shows an OrderBuyAgainBean's name, quantity and image with no selection state.
 * It looks up its views once in the constructor and refills them in bind each time the row is
 * reused.
 */
package com.telrilor.order2.buyagain.viewholder;

import android.view.View;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.order.R;
import com.telrilor.order2.buyagain.beans.OrderBuyAgainBean;

public class OrderDisableBuyAgainViewHolder extends BaseBuyAgainViewHolder {

    private final TextView tv_product;
    private final TextView tv_count;
    private final RoundAngleImageView iv_product;
    private final TextView iv_check;

    public OrderDisableBuyAgainViewHolder(View itemView) {
        super(itemView);
        tv_product = (TextView) itemView.findViewById(R.id.tv_product);
        tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        iv_product = (RoundAngleImageView) itemView.findViewById(R.id.iv_product);
        iv_check = (TextView) itemView.findViewById(R.id.iv_check);
    }

    /**
     * Every call overwrites the text and image, so a reused row keeps none of the previous item's
     * values; for example, num 3 shows as "x 3". Any exception is caught and ignored, and the
     * views after the failing step keep what they showed before.
     */
    public void bind(OrderBuyAgainBean buyAgainBean) {
        try {
            tv_product.setText(buyAgainBean.skuName);
            tv_count.setText("x " + buyAgainBean.num);
            GlideUtil.load(iv_product.getContext(), buyAgainBean.picUrl, iv_product);
        } catch (Exception e) {
        }
    }

}
