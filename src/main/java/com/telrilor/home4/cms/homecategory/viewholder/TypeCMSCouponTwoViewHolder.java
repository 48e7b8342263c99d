/*
 * Renders up to two coupons from FloorData.refDataListBeans into left and right slots, both filled
 * by setDataTemple. The coupon's userDraw chooses each claim button's background and vertical
 * label, and useRange chooses its range image. onClick claims the left or right coupon through
 * HomeCategoryP.receiveCoupon with its couponThemeId and the tag "r1c2", but only when that
 * coupon's userDraw is 0. Bound coupons and the floor are kept in fields so that clicks can reach
 * them later.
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

import java.util.List;

public class TypeCMSCouponTwoViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> implements View.OnClickListener {

     /**
      * Views ending in 1 belong to the left slot and views ending in 2 to the right slot.
      * tv_userange views are images, and iv_getCoupon views are text labels.
      */
     private final AmountTextView tv_tag1;
     private final AmountTextView tv_balance1;
     private final AmountTextView tv_rebate1;
     private final ImageView tv_userange1;
     private final TextView tv_title1;
     private final LinearLayout ll_getcoupon1;
     private final TextView iv_getCoupon1;
     private final AmountTextView tv_tag2;
     private final AmountTextView tv_balance2;
     private final AmountTextView tv_rebate2;
     private final ImageView tv_userange2;
     private final TextView tv_title2;
     private final LinearLayout ll_getcoupon2;
     private final TextView iv_getCoupon2;

    private HomeFragmentBean.FloorData data;

    /**
     * deskCoupon belongs to the left slot and deskCoupon1 to the right. onClick reads their
     * userDraw and couponThemeId.
     */
    private DeskCoupon deskCoupon;
    private DeskCoupon deskCoupon1;
    // 首页CMSP
    private HomeCategory.HomeCategoryP mHomeCategoryP;

    public TypeCMSCouponTwoViewHolder(Context context, View itemView, HomeCategory.HomeCategoryP p) {
        super(context, itemView);
        tv_tag1 = (AmountTextView) itemView.findViewById(R.id.tv_tag1);
        tv_balance1 = (AmountTextView) itemView.findViewById(R.id.tv_balance1);
        tv_rebate1 = (AmountTextView) itemView.findViewById(R.id.tv_rebate1);
        tv_userange1 = (ImageView) itemView.findViewById(R.id.tv_userange1);
        tv_title1 = (TextView) itemView.findViewById(R.id.tv_title1);
        ll_getcoupon1 = (LinearLayout) itemView.findViewById(R.id.ll_getcoupon1);
        iv_getCoupon1 = (TextView) itemView.findViewById(R.id.iv_getCoupon1);

        tv_tag2 = (AmountTextView) itemView.findViewById(R.id.tv_tag2);
        tv_balance2 = (AmountTextView) itemView.findViewById(R.id.tv_balance2);
        tv_rebate2 = (AmountTextView) itemView.findViewById(R.id.tv_rebate2);
        tv_userange2 = (ImageView) itemView.findViewById(R.id.tv_userange2);
        tv_title2 = (TextView) itemView.findViewById(R.id.tv_title2);
        ll_getcoupon2 = (LinearLayout) itemView.findViewById(R.id.ll_getcoupon2);
        iv_getCoupon2 = (TextView) itemView.findViewById(R.id.iv_getCoupon2);

        // Only the labels are clickable. The ll_getcoupon containers only get backgrounds.
        iv_getCoupon1.setOnClickListener(this);
        iv_getCoupon2.setOnClickListener(this);

        this.mHomeCategoryP = p;
    }

    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData data) {
        super.bindViewHolder(position, data);
        // A null floor, or a null or empty list, returns early and leaves the previous views in
        // place. Exceptions in this block are dropped without being printed.
        if(data==null)return;
        try {
            this.data = data;

            List<DeskCoupon> deskCouponList = data.refDataListBeans;
            if(deskCouponList==null)return;
            if(deskCouponList.size()==0)return;

            // Entry 0 fills the left slot. Entry 1 fills the right slot only when it exists. Later
            // entries are ignored.
            deskCoupon = deskCouponList.get(0);
            setDataTemple(deskCoupon,tv_tag1,tv_balance1,tv_rebate1,tv_userange1,tv_title1,iv_getCoupon1,ll_getcoupon1);

            if(deskCouponList.size()>1){
                deskCoupon1 = deskCouponList.get(1);
                setDataTemple(deskCoupon1,tv_tag2,tv_balance2,tv_rebate2,tv_userange2,tv_title2,iv_getCoupon2,ll_getcoupon2);
            }else{
                deskCoupon1 = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills one slot from one coupon and returns at once when the coupon is null. Unlike the newer
     * two-coupon card, the title shows themeTitle and the state comes from userDraw, not status.
     */
    private void setDataTemple(DeskCoupon deskCoupon,AmountTextView tv_tag,AmountTextView tv_balance,AmountTextView tv_rebate,
                               ImageView tv_userange,TextView tv_title,TextView iv_getCoupon,LinearLayout ll_getcoupon) {
        if(deskCoupon==null)return;
        try {
            tv_title.setText(deskCoupon.themeTitle);
            // Both views are reset because holders are recycled. Type 0 hides the rebate and type
            // 1 hides the tag. Other types leave both visible and the amount unchanged.
            tv_tag.setVisibility(View.VISIBLE);
            tv_rebate.setVisibility(View.VISIBLE);

            if(0==deskCoupon.couponDiscountType){
                tv_rebate.setVisibility(View.GONE);
                tv_balance.setText(deskCoupon.getCouponAmount());
            }else if(1==deskCoupon.couponDiscountType){
                tv_tag.setVisibility(View.GONE);
                tv_balance.setText(deskCoupon.getCouponAmount());
            }

            // A newline after each character stacks the label vertically inside the narrow button.
            // A userDraw outside 0–2 keeps the previous background and text.
            if (0 == deskCoupon.userDraw) {
                ll_getcoupon.setBackgroundResource(R.drawable.home4_bg_table2_un2);
                iv_getCoupon.setText("领\n取");
            } else if (1 == deskCoupon.userDraw) {
                ll_getcoupon.setBackgroundResource(R.drawable.home4_bg_table2_s2);
                iv_getCoupon.setText("已\n领\n取");
            } else if (2 == deskCoupon.userDraw) {
                ll_getcoupon.setBackgroundResource(R.drawable.home4_bg_table2_un3);
                iv_getCoupon.setText("已\n抢\n光");
            }

            // A useRange outside 1–3 leaves the image from the previous bind.
            if (1 == deskCoupon.useRange) {
                tv_userange.setImageResource(R.drawable.home4_type_two_app);
            } else if (2 == deskCoupon.useRange) {
                tv_userange.setImageResource(R.drawable.home4_type_two_mendian);
            } else if (3 == deskCoupon.useRange) {
                tv_userange.setImageResource(R.drawable.home4_type_two_both);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The click is ignored unless the bound coupon's userDraw is 0. The callback discards the
        // result, so the label changes only when the floor is bound again.
        if(v==iv_getCoupon1){
            if(deskCoupon==null||0!=deskCoupon.userDraw)return;      //0-可领取或无标记状态,1-已领取,2-领取完毕
            mHomeCategoryP.receiveCoupon(data.__couponThemeIdsStrId, deskCoupon.couponThemeId,data.__pageIdtemp,
                    "r1c2", new HomeCategory.ExcuteCallBack() {
                        @Override
                        public void call(boolean isSuccess) {

                        }
                    });
        }else if(v==iv_getCoupon2){
            // The right slot sends the same floor ids and "r1c2" tag, with deskCoupon1's theme id.
            if(deskCoupon1==null||0!=deskCoupon1.userDraw)return;      //0-可领取或无标记状态,1-已领取,2-领取完毕
            mHomeCategoryP.receiveCoupon(data.__couponThemeIdsStrId, deskCoupon1.couponThemeId,data.__pageIdtemp,
                    "r1c2", new HomeCategory.ExcuteCallBack() {
                        @Override
                        public void call(boolean isSuccess) {

                        }
                    });
        }
    }


}
