/*
 * Shop footer row showing the delivery mode name and the delivery fee, both read from the footer
 * bean's loc_ fields.
 */
package com.telrilor.order.orderdetail.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrilor.order.R;
import com.telrilor.order.bean.ProductListBean;

public class ShopFooterViewHolder extends BaseProductViewHolder {
    private TextView tvPeisong;
    private TextView tvYunFei;

    public ShopFooterViewHolder(View itemView) {
        super(itemView);
        tvPeisong = (TextView) itemView.findViewById(R.id.tv_peisong);
        tvYunFei = (TextView) itemView.findViewById(R.id.tv_yunfei);
    }

    @Override
    public void setPublicData(Context mContext, ProductListBean item, int position) {
        tvPeisong.setText(item.loc_deliveryModeName);
        // The fee is joined to a fixed label by string concatenation, so a null fee reference
        // shows as the text null.
        tvYunFei.setText("运费: ¥" + item.loc_orderDeliveryFeeAccounting);
    }
}
