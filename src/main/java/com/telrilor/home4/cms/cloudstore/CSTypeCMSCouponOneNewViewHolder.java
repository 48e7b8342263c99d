/*
 * Binds one coupon card in a home-page list and handles its two taps. bindViewHolder copies the
 * floor's DeskCoupon into text, colors, backgrounds and a status button, and keeps both the floor
 * and the coupon in fields. onClick reads those fields, so it depends on an earlier bind. A tap on
 * the description toggles the coupon notes, while a tap on the status button either asks the
 * HomeCategoryP presenter to claim the coupon or opens the coupon's route. Both entry points catch
 * every Exception and only print it.
 */
package com.telrilor.home4.cms.cloudstore;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.DeskCoupon;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.cms.homecategory.HomeCategory;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.AmountTextView;

public class CSTypeCMSCouponOneNewViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> implements View.OnClickListener {

    private final AmountTextView tv_balance;
    private final AmountTextView tv_rebate;
    private final TextView tv_userange;
    private final TextView tv_title;
    private final TextView tv_title_des;
    private final ImageButton tv_operate;
    private final TextView tv_des;
    private final TextView tv_coupon_des;
    private final ImageView iv_status;
    private ImageView iv_icon_black;
    private ConstraintLayout cl_left;
    private ConstraintLayout cl_right;
    /**
     * Coupon from the last bind, shared with onClick; when it is null, taps on the status button
     * are ignored.
     */
    private DeskCoupon refDataListBean;
    private HomeCategory.HomeCategoryP mHomeCategoryP;
    /**
     * Last bound floor, kept so receiveCoupon can pass its page id; it is assigned before the
     * coupon null check, so it is set whenever bindViewHolder has run.
     */
    private HomeFragmentBean.FloorData data;

    public CSTypeCMSCouponOneNewViewHolder(Context context, View itemView,HomeCategory.HomeCategoryP homeCategoryP) {
        super(context, itemView);

        tv_balance = (AmountTextView) itemView.findViewById(R.id.tv_balance);
        tv_rebate = (AmountTextView) itemView.findViewById(R.id.tv_rebate);
        tv_userange = (TextView) itemView.findViewById(R.id.tv_userange);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_title_des = (TextView) itemView.findViewById(R.id.tv_title_des);
        tv_operate = (ImageButton) itemView.findViewById(R.id.tv_operate);
        tv_des = (TextView) itemView.findViewById(R.id.tv_des);
        tv_coupon_des = (TextView) itemView.findViewById(R.id.tv_coupon_des);
        iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
        iv_icon_black = (ImageView) itemView.findViewById(R.id.iv_icon_black);
        cl_left= (ConstraintLayout) itemView.findViewById(R.id.cl_left);
        cl_right= (ConstraintLayout) itemView.findViewById(R.id.cl_right);
        // One listener serves both views, and onClick tells them apart by identity.
        tv_operate.setOnClickListener(this);
        tv_des.setOnClickListener(this);

        mHomeCategoryP=homeCategoryP;
    }

    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData data) {
        super.bindViewHolder(position, data);
        this.data = data;
        try{

            // A floor without a coupon hides the card and returns here, before any other view is touched.
            refDataListBean = data.refDataListBean;
            if (refDataListBean==null){
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            tv_title.setText(refDataListBean.themeTitle);
            tv_title_des.setText(refDataListBean.useLimitDesc);
            tv_coupon_des.setText(TextUtils.isEmpty(refDataListBean.themeDesc) ? "暂无说明" : refDataListBean.themeDesc);

            // Visibility is set first because type 0 hides the rebate view, and a later bind of
            // type 1 needs it shown again.
            tv_rebate.setVisibility(View.VISIBLE);

            // Type 0 puts a yuan sign before the amount and hides the rebate view, so if
            // getCouponAmount returns 10 the card shows ¥10. Type 1 shows the bare amount and
            // keeps the rebate view visible.
            if (refDataListBean.couponDiscountType == 0) {
                tv_rebate.setVisibility(View.GONE);
                tv_balance.setText(String.format("¥%s", refDataListBean.getCouponAmount()));
            } else if (1 == refDataListBean.couponDiscountType) {
                tv_balance.setText(refDataListBean.getCouponAmount());
            }
            // Status sets the button image, whether the button can be tapped, and the corner tag.
            // Statuses 0 and 1 are enabled with no tag, since resource 0 clears the image; 2 to 4
            // are disabled; 5 and 6 are enabled with the use image. Any other status leaves these
            // views as they are.
            switch (refDataListBean.status) {
                case 0:
                case 1:
                    tv_operate.setImageResource(R.drawable.home4_coupon_status_unclaimed_org);
                    tv_operate.setEnabled(true);
                    iv_status.setImageResource(0);

                    break;

                case 2:
                    tv_operate.setImageResource(R.drawable.home4_coupon_status_period_org);
                    tv_operate.setEnabled(false);
                    iv_status.setImageResource(R.drawable.home4_cms_coupon_one_tag_period);

                    break;
                case 3:
                    tv_operate.setImageResource(R.drawable.home4_coupon_status_claimed_org);
                    tv_operate.setEnabled(false);
                    iv_status.setImageResource(R.drawable.home4_cms_coupon_one_tag_get);

                    break;
                case 4:
                    tv_operate.setImageResource(R.drawable.home4_coupon_status_claimed_org);
                    tv_operate.setEnabled(false);
                    iv_status.setImageResource(R.drawable.home4_cms_coupon_one_tag_period);

                    break;
                case 5:
                    tv_operate.setImageResource(R.drawable.home4_coupon_status_employ_org);
                    tv_operate.setEnabled(true);
                    iv_status.setImageResource(R.drawable.home4_cms_coupon_one_tag_period);

                    break;
                case 6:
                    tv_operate.setImageResource(R.drawable.home4_coupon_status_employ_org);
                    tv_operate.setEnabled(true);
                    iv_status.setImageResource(R.drawable.home4_cms_coupon_one_tag_get);

                    break;
            }
            // Calling equals on the literal sends a null couponTag to the default branch. Tag 2
            // loads the icon from couponTagUrl and switches the text colors and all three
            // backgrounds to the black variants, and the else branch resets each of them.
            if ("2".equals(refDataListBean.couponTag)){
                iv_icon_black.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(mContext,refDataListBean.couponTagUrl,iv_icon_black);

                tv_balance.setTextColor(mContext.getResources().getColor(R.color.color_black_god));
                tv_rebate.setTextColor(mContext.getResources().getColor(R.color.color_black_god));
                tv_title_des.setBackgroundResource(R.drawable.home4_coupon_one_discont_black_god_bg);

                cl_left.setBackgroundResource(R.drawable.home4_cms_coupon_one_left_black_god_bg);
                cl_right.setBackgroundResource(R.drawable.home4_cms_coupon_one_right_black_god_bg);
            }else{
                iv_icon_black.setVisibility(View.GONE);

                tv_balance.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                tv_rebate.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                tv_title_des.setBackgroundResource(R.drawable.home4_coupon_one_discont_bg);
                cl_left.setBackgroundResource(R.drawable.home4_cms_coupon_one_left_bg);
                cl_right.setBackgroundResource(R.drawable.home4_cms_coupon_one_right_bg);

            }
            // INVISIBLE, not GONE, keeps the subtitle's space in the layout when it is empty.
            if (TextUtils.isEmpty(refDataListBean.useRangeSubtitle)){
                tv_userange.setVisibility(View.INVISIBLE);
            }else{
                tv_userange.setVisibility(View.VISIBLE);
                tv_userange.setText(refDataListBean.useRangeSubtitle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        try{
            // Each tap on the description switches the notes between VISIBLE and GONE; a notes
            // view that is INVISIBLE counts as hidden and becomes VISIBLE.
            if (v == tv_des) {
                if (tv_coupon_des.getVisibility() == View.VISIBLE) {
                    tv_coupon_des.setVisibility(View.GONE);
                } else {
                    tv_coupon_des.setVisibility(View.VISIBLE);
                }
            } else if (v == tv_operate) {
                if (refDataListBean==null){
                    return;
                }
                // Only status 1 claims the coupon, although status 0 also leaves the button
                // enabled. Status 5 opens routeUrl with no check, while status 6 opens it only
                // when it is non-empty.
                if (refDataListBean.status==1) {
                    receiveCoupon(refDataListBean.couponBatchId,refDataListBean.couponGroupCode,refDataListBean.encryptionBatchId);
                }else if(refDataListBean.status==5 || (refDataListBean.status==6 && !TextUtils.isEmpty(refDataListBean.routeUrl))){
                    JumpUtils.toActivity(refDataListBean.routeUrl);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Passes the coupon ids to the presenter, with the bound floor's page id, the fixed string
     * r1c1 and null as the last argument. data is non-null here because onClick only gets this far
     * after a bind has set a coupon.
     */
    private void receiveCoupon(String couponBatchId,String couponGroupCode, String encryptionBatchId){
        mHomeCategoryP.receiveCloudStoreCoupon(couponBatchId,couponGroupCode,encryptionBatchId,data.__pageIdtemp,"r1c1",null);
    }
}
