/*
 * Shows up to two coupons from a floor's data list in two fixed coupon cards, and lets the user
 * claim each coupon or follow its link. The constructor looks up both cards' views once and makes
 * this holder the click listener for both action buttons. bindViewHolder stores the floor and the
 * first two coupons, and setDataTemple fills one card from one coupon. onClick reads the stored
 * coupons and the stored floor, so it depends on bindViewHolder having run first. Claims go
 * through the HomeCategoryP given to the constructor.
 */
package com.telrilor.home4.cms.cloudstore;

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

/**
 * 优惠卷展示
 */
public class CSTypeCMSCouponTwoNewViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> implements View.OnClickListener {
    /**
     * Views whose names end in 1 make up the left card and those ending in 2 make up the right
     * card; bindViewHolder passes each group to setDataTemple as one set.
     */
    private AmountTextView tv_balance1;
    private AmountTextView tv_rebate1;
    private TextView tv_userange1;
    private TextView tv_title1;
    private ImageView tv_operate1;
    private ConstraintLayout v_left_bg1;
    /**
     * Coupon bound to the left card. bindViewHolder sets it and onClick reads it to decide what a
     * tap does.
     */
    private DeskCoupon deskCouponLeft;
    private ConstraintLayout v_left_bg2;
    private ImageView iv_left_status;
    private ImageView iv_right_status;
    private AmountTextView tv_balance2;
    private AmountTextView tv_rebate2;
    private TextView tv_userange2;
    private TextView tv_title2;
    private ImageView tv_operate2;
    /**
     * Set from the second list entry, and cleared to null when the list has only one entry.
     */
    private DeskCoupon deskCouponRight;
    /**
     * Kept so that receiveCoupon can pass the floor's page id.
     */
    private HomeFragmentBean.FloorData data;
    private HomeCategory.HomeCategoryP mHomeCategoryP;

    public CSTypeCMSCouponTwoNewViewHolder(Context context, View itemView, HomeCategory.HomeCategoryP homeCategoryP) {
        super(context, itemView);
        tv_balance1 = (AmountTextView) itemView.findViewById(R.id.tv_balance1);
        tv_rebate1 = (AmountTextView) itemView.findViewById(R.id.tv_rebate1);
        tv_userange1 = (TextView) itemView.findViewById(R.id.tv_userange1);
        tv_title1 = (TextView) itemView.findViewById(R.id.tv_title1);
        tv_operate1 = (ImageView) itemView.findViewById(R.id.tv_operate1);
        // The left background uses id v_left_bg and the right background uses id v_left_bg1.
        v_left_bg1 = (ConstraintLayout) itemView.findViewById(R.id.v_left_bg);

        v_left_bg2 = (ConstraintLayout) itemView.findViewById(R.id.v_left_bg1);
        iv_left_status = (ImageView) itemView.findViewById(R.id.iv_left_status);
        iv_right_status = (ImageView) itemView.findViewById(R.id.iv_right_status);
        tv_balance2 = (AmountTextView) itemView.findViewById(R.id.tv_balance2);
        tv_rebate2 = (AmountTextView) itemView.findViewById(R.id.tv_rebate2);
        tv_userange2 = (TextView) itemView.findViewById(R.id.tv_userange2);
        tv_title2 = (TextView) itemView.findViewById(R.id.tv_title2);
        tv_operate2 = (ImageView) itemView.findViewById(R.id.tv_operate2);


        // Both buttons share this listener, and onClick tells them apart by comparing view
        // identity.
        tv_operate1.setOnClickListener(this);
        tv_operate2.setOnClickListener(this);
        mHomeCategoryP = homeCategoryP;
    }

    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData data) {
        super.bindViewHolder(position, data);
        if (data == null) {
            return;
        }
        // Any runtime failure while filling the cards is printed, and the cards stay partly
        // filled.
        try {
            this.data = data;
            List<DeskCoupon> deskCouponList = data.refDataListBeans;
            if (deskCouponList==null){
                return;
            }
            if (deskCouponList.size()==0){
                return;
            }
            // The first coupon always goes to the left card and the second, if present, to the
            // right card; entries after index 1 are ignored, so a list of three shows two coupons.
            deskCouponLeft = deskCouponList.get(0);
            setDataTemple(deskCouponLeft, v_left_bg1, tv_balance1, tv_rebate1, tv_userange1, tv_title1, tv_operate1, iv_left_status);
            if (deskCouponList.size() > 1) {
                deskCouponRight = deskCouponList.get(1);
                setDataTemple(deskCouponRight, v_left_bg2, tv_balance2, tv_rebate2, tv_userange2, tv_title2, tv_operate2, iv_right_status);
            } else {
                deskCouponRight = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The parameters reuse the left card's field names and shadow them, so only the views passed
     * in are changed. Calling it with the right card's views updates only the right card.
     */
    private void setDataTemple(DeskCoupon deskCoupon, View v_left_bg1, AmountTextView tv_balance1,
                               AmountTextView tv_rebate1, TextView tv_userange1, TextView tv_title1,
                               ImageView tv_operate, ImageView iv_status) {
        if (deskCoupon == null) {
            return;
        }
        try {
            tv_title1.setText(deskCoupon.useLimitDesc);
            // The rebate view is made visible again first because the card may be reused, and
            // discount type 0 hides it again. Type 0 prefixes the amount with ¥, so "10" shows as
            // "¥10". Type 1 shows the amount as it is, and any other type leaves the old balance
            // text.
            tv_rebate1.setVisibility(View.VISIBLE);
            if (deskCoupon.couponDiscountType == 0) {
                tv_rebate1.setVisibility(View.GONE);
                tv_balance1.setText(String.format("¥%s", deskCoupon.getCouponAmount()));
            } else if (1 == deskCoupon.couponDiscountType) {
                tv_balance1.setText(deskCoupon.getCouponAmount());
            }

            // Status sets the button background, the corner tag and whether the button is enabled.
            // Statuses 0 and 1 show no tag and stay enabled, 2 to 4 are disabled, and 5 and 6 are
            // enabled with a tag. Any other value keeps the state from an earlier bind.
            switch (deskCoupon.status) {
                case 0:
                case 1:
                    tv_operate.setBackgroundResource(R.drawable.home_cms_coupon_two_bg_table2_un2);
                    // Resource id 0 clears the corner tag background.
                    iv_status.setBackgroundResource(0);
                    tv_operate.setEnabled(true);
                    break;
                case 2:
                    tv_operate.setBackgroundResource(R.drawable.home_cms_coupon_two_bg_table2_no2);
                    iv_status.setBackgroundResource(R.drawable.home_cms_coupon_two_tag_period);
                    tv_operate.setEnabled(false);
                    break;
                case 3:
                    tv_operate.setBackgroundResource(R.drawable.home_cms_coupon_two_bg_table2_s2_2);
                    iv_status.setBackgroundResource(R.drawable.home_cms_coupon_two_tag_get);
                    tv_operate.setEnabled(false);
                    break;
                case 4:
                    tv_operate.setBackgroundResource(R.drawable.home_cms_coupon_two_bg_table2_s2_2);
                    iv_status.setBackgroundResource(R.drawable.home_cms_coupon_two_tag_period);
                    tv_operate.setEnabled(false);
                    break;
                case 5:
                    tv_operate.setBackgroundResource(R.drawable.home_cms_coupon_two_bg_table2_s2);
                    iv_status.setBackgroundResource(R.drawable.home_cms_coupon_two_tag_period);
                    tv_operate.setEnabled(true);
                    break;
                case 6:
                    tv_operate.setBackgroundResource(R.drawable.home_cms_coupon_two_bg_table2_s2);
                    iv_status.setBackgroundResource(R.drawable.home_cms_coupon_two_tag_get);
                    tv_operate.setEnabled(true);
                    break;
            }
            // couponTag "2" applies the black-gold style: a dark range tag with a 10dp icon on its
            // left, and black-gold amount colours. setBounds is needed because
            // setCompoundDrawables draws with the drawable's current bounds, and without bounds
            // the icon would not show.
            if("2".equals(deskCoupon.couponTag)){
                tv_userange1.setBackgroundResource(R.drawable.home4_coupon_top_black_tag_bg);
                Drawable drawableIcon = mContext.getResources().getDrawable(R.drawable.home_cms_coupon_two_icon_black_gold);
                int dpWidth = DensityUtils.dip2px(mContext,10);
                drawableIcon.setBounds(0, 0,dpWidth, dpWidth);
                tv_userange1.setCompoundDrawables(drawableIcon,null, null, null);

                tv_balance1.setTextColor(mContext.getResources().getColor(R.color.color_black_god));
                tv_rebate1.setTextColor(mContext.getResources().getColor(R.color.color_black_god));

            }else{
                // This branch removes the icon and restores mainColor, which undoes the black-gold
                // style when a card is reused.
                tv_userange1.setBackgroundResource(R.drawable.home4_coupon_top_tag_bg);
                tv_userange1.setCompoundDrawables(null,null, null, null);

                tv_balance1.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                tv_rebate1.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            }
            if (TextUtils.isEmpty(deskCoupon.useRangeSubtitle)) {
                // INVISIBLE rather than GONE keeps the tag's space, so the card layout does not
                // shift.
                tv_userange1.setVisibility(View.INVISIBLE);
            } else {
                tv_userange1.setVisibility(View.VISIBLE);
                tv_userange1.setText(deskCoupon.useRangeSubtitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        try {
            // Only status 1 claims the coupon. Status 5 jumps to routeUrl without checking it,
            // status 6 jumps only when routeUrl is non-empty, and every other status does nothing.
            if (view == tv_operate1) {
                if (deskCouponLeft == null) {
                    return;
                }
                if (deskCouponLeft.status == 1) {
                    receiveCoupon(deskCouponLeft.couponBatchId, deskCouponLeft.couponGroupCode,
                            deskCouponLeft.encryptionBatchId);

                } else if (deskCouponLeft.status == 5 || (deskCouponLeft.status == 6 && !TextUtils.isEmpty(deskCouponLeft.routeUrl))) {
                    JumpUtils.toActivity(deskCouponLeft.routeUrl);
                }
            } else if (view == tv_operate2) {
                if (deskCouponRight == null) {
                    return;
                }
                if (deskCouponRight.status == 1) {
                    receiveCoupon(deskCouponRight.couponBatchId, deskCouponRight.couponGroupCode,
                            deskCouponRight.encryptionBatchId);

                } else if (deskCouponRight.status == 5 || (deskCouponRight.status == 6 && !TextUtils.isEmpty(deskCouponRight.routeUrl))) {
                    JumpUtils.toActivity(deskCouponRight.routeUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Forwards the three coupon ids with the stored floor's __pageIdtemp, the fixed "r1c2" and
     * null. It throws if no floor has been bound yet, and onClick prints that exception.
     */
    private void receiveCoupon(String couponBatchId, String couponGroupCode, String encryptionBatchId) {
        mHomeCategoryP.receiveCloudStoreCoupon(couponBatchId, couponGroupCode, encryptionBatchId, data.__pageIdtemp, "r1c2", null);
    }
}
