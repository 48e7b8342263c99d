/*
 * Renders one coupon from FloorData.refDataListBean as a card: title, usage limit, description,
 * amount, a claim image chosen by userDraw and a range badge chosen by useRange. bindViewHolder
 * stores the floor and the coupon in fields, and onClick reads them later. Tapping the description
 * row shows or hides the description. Tapping the claim image sends a claim through the shared
 * HomeCategoryP, but only while userDraw is 0. Exceptions in binding and clicking are printed and
 * then dropped.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.DeskCoupon;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.cms.homecategory.HomeCategory;
import com.telrilor.library.view.AmountTextView;

public class TypeCMSCouponOneViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> implements View.OnClickListener {

    private final AmountTextView tv_tag;
    private final AmountTextView tv_balance;
    private final AmountTextView tv_rebate;
    private final TextView tv_userange;
    private final TextView tv_title;
    private final TextView tv_title_des;
    private final ImageView iv_getCoupon;
    private final TextView tv_coupon_des;
    private final LinearLayout ll_coupon_des;

    /**
     * Coupon from the most recent bind; onClick reads its userDraw and couponThemeId.
     */
    private DeskCoupon refDataListBean;
    /**
     * Floor from the most recent bind; it supplies the theme-id string and page id sent with a
     * claim.
     */
    private HomeFragmentBean.FloorData data;
    // 首页CMSP
    private HomeCategory.HomeCategoryP mHomeCategoryP;

    public TypeCMSCouponOneViewHolder(Context context, View itemView, HomeCategory.HomeCategoryP p) {
        super(context, itemView);
        tv_tag = (AmountTextView) itemView.findViewById(R.id.tv_tag);
        tv_balance = (AmountTextView) itemView.findViewById(R.id.tv_balance);
        tv_rebate = (AmountTextView) itemView.findViewById(R.id.tv_rebate);
        tv_userange = (TextView) itemView.findViewById(R.id.tv_userange);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_title_des = (TextView) itemView.findViewById(R.id.tv_title_des);
        iv_getCoupon = (ImageView) itemView.findViewById(R.id.iv_getCoupon);
        tv_coupon_des = (TextView) itemView.findViewById(R.id.tv_coupon_des);
        ll_coupon_des = (LinearLayout) itemView.findViewById(R.id.ll_coupon_des);
        // Both listeners go to this holder's onClick, which tells the two views apart by identity.
        ll_coupon_des.setOnClickListener(this);
        iv_getCoupon.setOnClickListener(this);
        this.mHomeCategoryP = p;
    }

    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData data) {
        super.bindViewHolder(position, data);
        this.data = data;
        // If a step fails, the exception is printed and the later steps are skipped, so those
        // views keep what the previous bind set. A floor without a coupon hides the card.
        try {
            refDataListBean = data.refDataListBean;
            if (refDataListBean == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);

            tv_title.setText(refDataListBean.themeTitle);
            tv_title_des.setText(refDataListBean.useLimitDesc);
            tv_coupon_des.setText(refDataListBean.themeDesc);
            // Both are reset to visible because holders are recycled and an earlier bind may have
            // hidden one. A couponDiscountType other than 0 or 1 leaves both visible and
            // tv_balance unchanged.
            tv_tag.setVisibility(View.VISIBLE);
            tv_rebate.setVisibility(View.VISIBLE);

            // Type 0 keeps tv_tag and hides tv_rebate. Type 1 keeps tv_rebate and hides tv_tag.
            // Both types put getCouponAmount into tv_balance.
            if (0 == refDataListBean.couponDiscountType) {
                tv_rebate.setVisibility(View.GONE);
                tv_balance.setText(refDataListBean.getCouponAmount());
            } else if (1 == refDataListBean.couponDiscountType) {
                tv_tag.setVisibility(View.GONE);
                tv_balance.setText(refDataListBean.getCouponAmount());
            }

            // A userDraw outside 0–2 leaves the image from the previous bind.
            if (0 == refDataListBean.userDraw) {
                iv_getCoupon.setImageResource(R.drawable.home_coupon_get);
            } else if (1 == refDataListBean.userDraw) {
                iv_getCoupon.setImageResource(R.drawable.home_coupon_geted);
            } else if (2 == refDataListBean.userDraw) {
                iv_getCoupon.setImageResource(R.drawable.home_coupon_empty);
            }

            // A useRange outside 1–3, including 0, leaves the badge background unchanged.
            if (1 == refDataListBean.useRange) {
                tv_userange.setBackgroundResource(R.drawable.home4_type_one_app);
            } else if (2 == refDataListBean.useRange) {
                tv_userange.setBackgroundResource(R.drawable.home4_type_one_mendian);
            } else if (3 == refDataListBean.useRange) {
                tv_userange.setBackgroundResource(R.drawable.home4_type_one_both);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // bindViewHolder never resets this visibility, so a recycled holder keeps the last
            // expanded or collapsed state.
            if (v == ll_coupon_des) {
                if (tv_coupon_des.getVisibility() == View.VISIBLE) {
                    tv_coupon_des.setVisibility(View.GONE);
                } else {
                    tv_coupon_des.setVisibility(View.VISIBLE);
                }
            } else if (v == iv_getCoupon) {
                if (0 != refDataListBean.userDraw) return;      //0-可领取或无标记状态,1-已领取,2-领取完毕
                // "r1c1" goes with the floor's theme-id string and page id. The callback ignores
                // the result, so this holder does not redraw itself after a claim.
                mHomeCategoryP.receiveCoupon(data.__couponThemeIdsStrId, refDataListBean.couponThemeId, data.__pageIdtemp,
                        "r1c1", new HomeCategory.ExcuteCallBack() {
                            @Override
                            public void call(boolean isSuccess) {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
