/*
 * Binds store coupons into a row that shows either a discount block or a yuan amount, plus title,
 * end time and an operate button. The button's text, colours and backgrounds depend on whether the
 * coupon is still unclaimed. Errors while binding are printed and leave the row partly styled.
 */
package com.telrilor.takeout2.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.StorePromotionBean;

import java.util.List;

public class StoreCouponListAdapter extends BaseQuickAdapter<StorePromotionBean.CouponListBean, com.chad.library.adapter.base.BaseViewHolder> {
    public StoreCouponListAdapter(List<StorePromotionBean.CouponListBean> bindData) {
        super(R.layout.takeout2_store_coupon_item, bindData);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final StorePromotionBean.CouponListBean item) {
        try {
            // Discount type 2 uses the separate discount block and hides the money text. Any other
            // type shows the amount: for example, a discount value of "10" becomes "¥10". Both
            // views are toggled each time because holders are reused.
            if (item.getDiscountType() == 2) {
                holder.setGone(R.id.cl_discount,true);
                holder.setGone(R.id.ll_money,false);
                holder.setText(R.id.ll_money_discount, item.getCouponDiscount());
            } else {
                holder.setGone(R.id.cl_discount,false);
                holder.setGone(R.id.ll_money,true);

                holder.setText(R.id.ll_money,"¥" + item.getCouponDiscount());
            }

            holder.setText(R.id.tv_title, item.getCouponName())
                  .setText(R.id.tv_time, item.getEndTimeStr());

            // Use status 0 gets white text, the not-received backgrounds and the claim label;
            // every other status gets main-colour text and the received backgrounds.
            if (item.getUseStatus() == 0) {
                // The money text and both discount texts are recoloured whichever of them is
                // visible, so a reused row that changes discount type never keeps stale colours.
                holder.setTextColor(R.id.ll_money, mContext.getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_operate, mContext.getResources().getColor(R.color.white))
                        .setTextColor(R.id.ll_money_discount, mContext.getResources().getColor(R.color.white))
                        .setTextColor(R.id.ll_money_discount_unit, mContext.getResources().getColor(R.color.white))
                        .setText(R.id.tv_operate, "领取")
                        .setBackgroundRes(R.id.cl_info, R.drawable.takeout2_coupon_bg_big_notreceived1)
                        .setBackgroundRes(R.id.tv_operate, R.drawable.takeout2_coupon_bg_big_notreceived2);
            } else {
                holder.setTextColor(R.id.ll_money, mContext.getResources().getColor(R.color.mainColor))
                        .setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.mainColor))
                        .setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.mainColor))
                        .setTextColor(R.id.tv_operate, mContext.getResources().getColor(R.color.mainColor))
                        .setTextColor(R.id.ll_money_discount, mContext.getResources().getColor(R.color.mainColor))
                        .setTextColor(R.id.ll_money_discount_unit, mContext.getResources().getColor(R.color.mainColor))
                        .setText(R.id.tv_operate, "已领取")
                        .setBackgroundRes(R.id.cl_info, R.drawable.takeout2_coupon_bg_big_received1)
                        .setBackgroundRes(R.id.tv_operate, R.drawable.takeout2_coupon_bg_big_received2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
