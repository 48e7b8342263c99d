/*
 * Renders up to two coupons from FloorData.refDataListBeans into a left slot and a right slot.
 * Both slots go through setDataTemple, which maps amount, discount type, status, couponTag and
 * subtitle onto whichever set of views it is given. The status chosen while binding sets each
 * operate button's background, its status tag and whether it is enabled. onClick then reads the
 * stored left and right coupons. A coupon with status 1 is claimed through receiveCouponNew using
 * its encryptionBatchId. Status 5, or status 6 with a route, opens routeUrl through JumpUtils.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.DeskCoupon;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.cms.homecategory.HomeCategory;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.AmountTextView;

import java.util.List;

public class TypeCMSCouponTwoNewViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> implements View.OnClickListener {

    /**
     * Views ending in 1 belong to the left slot and views ending in 2 belong to the right slot.
     */
    private AmountTextView tv_balance1;
    private AmountTextView tv_rebate1;
    private TextView tv_userange1;
    private TextView tv_title1;
    private ImageView tv_operate1;
    private AmountTextView tv_balance2;
    private AmountTextView tv_rebate2;
    private TextView tv_userange2;
    private TextView tv_title2;
    private ImageView tv_operate2;

    private ConstraintLayout v_left_bg1;
    private ConstraintLayout v_left_bg2;
    /**
     * Status overlays for each slot. They are cleared with resource 0 when the coupon can be
     * claimed.
     */
    private ImageView iv_left_status;
    private ImageView iv_right_status;

    /**
     * Coupons last bound to each slot, read by onClick. deskCouponRight holds a coupon only when the
     * list has at least two entries.
     */
    private DeskCoupon deskCouponLeft;
    private DeskCoupon deskCouponRight;
    private HomeFragmentBean.FloorData data;
    // 首页CMSP
    private HomeCategory.HomeCategoryP mHomeCategoryP;

    public TypeCMSCouponTwoNewViewHolder(Context context, View itemView, HomeCategory.HomeCategoryP p) {
        super(context, itemView);

        tv_balance1 = (AmountTextView) itemView.findViewById(R.id.tv_balance1);
        tv_rebate1 = (AmountTextView) itemView.findViewById(R.id.tv_rebate1);
        tv_userange1 = (TextView) itemView.findViewById(R.id.tv_userange1);
        tv_title1 = (TextView) itemView.findViewById(R.id.tv_title1);
        tv_operate1 = (ImageView) itemView.findViewById(R.id.tv_operate1);
        v_left_bg1 = (ConstraintLayout) itemView.findViewById(R.id.v_left_bg);
        v_left_bg2 = (ConstraintLayout) itemView.findViewById(R.id.v_left_bg1);

        iv_left_status = (ImageView) itemView.findViewById(R.id.iv_left_status);
        iv_right_status = (ImageView) itemView.findViewById(R.id.iv_right_status);

        tv_balance2 = (AmountTextView) itemView.findViewById(R.id.tv_balance2);
        tv_rebate2 = (AmountTextView) itemView.findViewById(R.id.tv_rebate2);
        tv_userange2 = (TextView) itemView.findViewById(R.id.tv_userange2);
        tv_title2 = (TextView) itemView.findViewById(R.id.tv_title2);
        tv_operate2 = (ImageView) itemView.findViewById(R.id.tv_operate2);

        // Only the operate buttons get click listeners. Disabled buttons deliver no clicks, so the
        // states that setDataTemple disables never reach onClick.
        tv_operate1.setOnClickListener(this);
        tv_operate2.setOnClickListener(this);

        this.mHomeCategoryP = p;
    }

    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData data) {
        super.bindViewHolder(position, data);
        // A null floor, or a null or empty list, returns before any view is touched, so the views
        // keep the previous bind.
        if (data == null) return;
        try {
            this.data = data;
            List<DeskCoupon> deskCouponList = data.refDataListBeans;
            if (deskCouponList == null) return;
            if (deskCouponList.size() == 0) return;

            // Entry 0 fills the left slot. Entry 1 fills the right slot only when it exists.
            // Entries after index 1 are ignored.
            deskCouponLeft = deskCouponList.get(0);
            setDataTemple(deskCouponLeft, v_left_bg1, tv_balance1, tv_rebate1, tv_userange1, tv_title1,
                    tv_operate1, iv_left_status);

            if (deskCouponList.size() > 1) {
                deskCouponRight = deskCouponList.get(1);
                setDataTemple(deskCouponRight, v_left_bg2, tv_balance2, tv_rebate2, tv_userange2, tv_title2,
                        tv_operate2, iv_right_status);
            } else {
                deskCouponRight = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills one slot from one coupon. Both slots share this method and pass in their own views. A
     * null coupon returns without changing anything. The title shows useLimitDesc, not themeTitle.
     */
    private void setDataTemple(DeskCoupon deskCoupon, View v_bg, AmountTextView tv_balance, AmountTextView tv_rebate,
                               TextView tv_userange, TextView tv_title, ImageView iv_operate, ImageView iv_status) {
        if (deskCoupon == null) return;
        try {
            tv_title.setText(deskCoupon.useLimitDesc);

            // The rebate is made visible again on each call because holders are recycled. Type 0
            // hides it and adds a yen prefix, so an amount of "10" becomes "¥10". Type 1 shows the
            // bare amount next to the rebate. Other types leave tv_balance unchanged.
            tv_rebate.setVisibility(View.VISIBLE);
            if (0 == deskCoupon.couponDiscountType) {
                tv_rebate.setVisibility(View.GONE);
                tv_balance.setText(String.format("¥%s", deskCoupon.getCouponAmount()));
            } else if (1 == deskCoupon.couponDiscountType) {
                tv_balance.setText(deskCoupon.getCouponAmount());
            }

            /**status   0-未领取  1-可领取 2-未到领取时间   3-已领取 4-已过期   5-使用中    6-已使用*/
            switch (deskCoupon.status) {
                case 0:
                case 1:
                    iv_operate.setBackgroundResource(R.drawable.home_cms_coupon_two_bg_table2_un2);
                    iv_status.setBackgroundResource(0);
                    iv_operate.setEnabled(true);
                    break;
                case 2:
                    iv_operate.setBackgroundResource(R.drawable.home_cms_coupon_two_bg_table2_no2);
                    iv_status.setBackgroundResource(R.drawable.home_cms_coupon_two_tag_period);
                    iv_operate.setEnabled(false);
                    break;
                case 3:
                    iv_operate.setBackgroundResource(R.drawable.home_cms_coupon_two_bg_table2_s2_2);
                    iv_status.setBackgroundResource(R.drawable.home_cms_coupon_two_tag_get);
                    iv_operate.setEnabled(false);
                    break;
                case 4:
                    iv_operate.setBackgroundResource(R.drawable.home_cms_coupon_two_bg_table2_s2_2);
                    iv_status.setBackgroundResource(R.drawable.home_cms_coupon_two_tag_period);
                    iv_operate.setEnabled(false);
                    break;
                case 5:
                    iv_operate.setBackgroundResource(R.drawable.home_cms_coupon_two_bg_table2_s2);
                    iv_status.setBackgroundResource(R.drawable.home_cms_coupon_two_tag_period);
                    iv_operate.setEnabled(true);
                    break;
                case 6:
                    iv_operate.setBackgroundResource(R.drawable.home_cms_coupon_two_bg_table2_s2);
                    iv_status.setBackgroundResource(R.drawable.home_cms_coupon_two_tag_get);
                    iv_operate.setEnabled(true);
                    break;
            }
            // couponTag "2" switches the badge and the amount to the black-gold style. setBounds
            // is required because setCompoundDrawables draws only within bounds that were set
            // beforehand, here a 10dp square converted to pixels.
            if ("2".equals(deskCoupon.couponTag)) {
                tv_userange.setBackgroundResource(R.drawable.home4_coupon_top_black_tag_bg);

                Drawable drawable = mContext.getResources().getDrawable(R.drawable.home_cms_coupon_two_icon_black_gold);
                int size = DensityUtils.dip2px(mContext, 10.0F);
                drawable.setBounds(0, 0, size, size);
                tv_userange.setCompoundDrawables(drawable, null, null, null);
                tv_balance.setTextColor(mContext.getResources().getColor(R.color.color_black_god));
                tv_rebate.setTextColor(mContext.getResources().getColor(R.color.color_black_god));

            } else {
                // This branch removes the icon and restores the main colour. Otherwise a recycled
                // holder could keep the black-gold style from an earlier coupon.
                tv_userange.setBackgroundResource(R.drawable.home4_coupon_top_tag_bg);
                tv_userange.setCompoundDrawables(null, null, null, null);
                // 普通券(红色)
                tv_balance.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                tv_rebate.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            }

            if (TextUtils.isEmpty(deskCoupon.useRangeSubtitle)) { //没有领券标语的不显示
                // INVISIBLE keeps the badge's space, so the layout does not shift when there is no
                // subtitle.
                tv_userange.setVisibility(View.INVISIBLE);
            } else {
                tv_userange.setVisibility(View.VISIBLE);
                tv_userange.setText(deskCoupon.useRangeSubtitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == tv_operate1) {
                if (deskCouponLeft == null) return;
                // Because && binds tighter than ||, status 5 always opens routeUrl. Status 6 opens
                // it only when routeUrl is non-empty.
                if (deskCouponLeft.status == 1) {    //可领取
                    receiveCoupon(deskCouponLeft.encryptionBatchId);
                } else if (deskCouponLeft.status == 5
                        || deskCouponLeft.status == 6 && !TextUtils.isEmpty(deskCouponLeft.routeUrl)) {
                    JumpUtils.toActivity(deskCouponLeft.routeUrl);
                }
            } else if (v == tv_operate2) {
                // The right button mirrors the left one, using the coupon stored for the right
                // slot.
                if (deskCouponRight == null) return;
                if (deskCouponRight.status == 1) {    //可领取
                    receiveCoupon(deskCouponRight.encryptionBatchId);
                } else if (deskCouponRight.status == 5
                        || deskCouponRight.status == 6 && !TextUtils.isEmpty(deskCouponRight.routeUrl)) {
                    JumpUtils.toActivity(deskCouponRight.routeUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Claims by encryptionBatchId, not couponThemeId, with the tag "r1c2_new" and no callback. The
     * floor ids come from the last bind. Nothing is sent when no presenter was supplied.
     */
    private void receiveCoupon(String couponId) {
        if (mHomeCategoryP != null) {
            mHomeCategoryP.receiveCouponNew(data.__couponThemeIdsStrId, couponId, data.__pageIdtemp,
                    "r1c2_new", null);
        }
    }
}
