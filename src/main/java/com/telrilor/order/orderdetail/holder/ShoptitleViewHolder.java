/*
 * Shop title row: shows the merchant name and picks which of two badge images is visible from the
 * bean's loc_orderPromotionType, with some values also changing the badge drawable.
 */
package com.telrilor.order.orderdetail.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.order.R;
import com.telrilor.order.bean.ProductListBean;

public class ShoptitleViewHolder extends BaseProductViewHolder {
    private TextView tvBuyName;
    private ImageView ivPingTuan;
    private ImageView ivHome;


    public ShoptitleViewHolder(View itemView) {
        super(itemView);
        ivPingTuan = (ImageView) itemView.findViewById(R.id.iv_pingtuan);
        ivHome = (ImageView) itemView.findViewById(R.id.iv_home);
        tvBuyName = (TextView) itemView.findViewById(R.id.buy_name);
    }

    @Override
    public void setPublicData(Context mContext, ProductListBean item, int position) {
        // An empty or null merchant name clears the text.
        if (!TextUtils.isEmpty(item.loc_merchantName)) {
            tvBuyName.setText(item.loc_merchantName);
        } else {
            tvBuyName.setText("");
        }
        // Value 0 shows ivHome; 1, 5 and 6 show ivPingTuan instead, and 5 and 6 also set its
        // background drawable first. Any other value changes neither view.
        if (item.loc_orderPromotionType == 0) {//正常
            ivPingTuan.setVisibility(View.GONE);
            ivHome.setVisibility(View.VISIBLE);
        } else if (item.loc_orderPromotionType == 1) { //拼团
            ivPingTuan.setVisibility(View.VISIBLE);
            ivHome.setVisibility(View.GONE);
        } else if (item.loc_orderPromotionType == 6) { //抽奖
            ivPingTuan.setBackgroundResource(R.drawable.order_img_order_choujiang);
            ivPingTuan.setVisibility(View.VISIBLE);
            ivHome.setVisibility(View.GONE);
        } else if (item.loc_orderPromotionType == 5) { //砍价
            ivPingTuan.setBackgroundResource(R.drawable.order_img_order_kanjia);
            ivPingTuan.setVisibility(View.VISIBLE);
            ivHome.setVisibility(View.GONE);
        }
    }
}
