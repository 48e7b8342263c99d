/*
 * Binds one coupon card from refDataListBean: its title, usage limit, description, amount or
 * discount, a status-driven action button and stamp, a black-gold or default colour theme, and the
 * usage-range line. The holder listens to its own clicks. The description button toggles the
 * detail text, and the action button either claims the coupon through HomeCategoryP or opens
 * routeUrl. bindViewHolder stores the floor and the coupon in fields that onClick and
 * receiveCoupon later read, so a click always acts on the most recently bound item.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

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

//优惠券 CMS组件.r1c1_new
public class TypeCMSCouponOneNewViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> implements View.OnClickListener {

    private final AmountTextView tv_balance;//金额
    private final AmountTextView tv_rebate;//折扣率
    private final TextView tv_userange;//使用范围
    private final TextView tv_title;//标题
    private final TextView tv_title_des;//标题缩略
    private final ImageButton tv_operate;//领取|去使用
    private final TextView tv_des;//详细介绍
    private final TextView tv_coupon_des;//优惠券描述
    private final ImageView iv_status;//优惠券状态

    /**
     * Floor of the last bind. receiveCoupon takes the theme id and the page id from it.
     */
    private HomeFragmentBean.FloorData data;
    private DeskCoupon refDataListBean;
    private HomeCategory.HomeCategoryP mHomeCategoryP;
    private ImageView iv_icon_black;
    private  ConstraintLayout cl_left;
    private  ConstraintLayout cl_right;

    public TypeCMSCouponOneNewViewHolder(Context context, View itemView, HomeCategory.HomeCategoryP p) {
        super(context, itemView);
        tv_balance = itemView.findViewById(R.id.tv_balance);
        tv_rebate = itemView.findViewById(R.id.tv_rebate);
        tv_userange = itemView.findViewById(R.id.tv_userange);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_title_des = itemView.findViewById(R.id.tv_title_des);
        tv_operate = itemView.findViewById(R.id.tv_operate);
        tv_des = itemView.findViewById(R.id.tv_des);
        tv_coupon_des = itemView.findViewById(R.id.tv_coupon_des);
        iv_status = itemView.findViewById(R.id.iv_status);
        iv_icon_black = itemView.findViewById(R.id.iv_icon_black);

        cl_left = itemView.findViewById(R.id.cl_left);
        cl_right = itemView.findViewById(R.id.cl_right);
        // Both views share this holder as their listener, and onClick tells them apart by object
        // identity.
        tv_operate.setOnClickListener(this);
        tv_des.setOnClickListener(this);
        this.mHomeCategoryP = p;
    }


    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData bean) {
        super.bindViewHolder(position, bean);
        this.data = bean;
        try {
            refDataListBean = bean.refDataListBean;
            // Returns only after data has been stored; a floor without a coupon hides the card.
            if (refDataListBean == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);

            tv_title.setText(refDataListBean.themeTitle);
            tv_title_des.setText(refDataListBean.useLimitDesc);
            tv_coupon_des.setText(TextUtils.isEmpty(refDataListBean.themeDesc) ? "暂无说明" : refDataListBean.themeDesc);

            // The rebate view is made visible on each bind because the amount branch hides it.
            // Type 1 keeps it visible, and any other type leaves tv_balance as the previous bind
            // set it.
            tv_rebate.setVisibility(View.VISIBLE);
            if (refDataListBean.couponDiscountType == 0) {//金额
                tv_rebate.setVisibility(View.GONE);
                // For example, a coupon amount of "10" is shown as "¥10".
                tv_balance.setText(String.format("¥%s", refDataListBean.getCouponAmount()));
            } else if (1 == refDataListBean.couponDiscountType) {//折
                tv_balance.setText(refDataListBean.getCouponAmount());
            }

            // Status sets the button image, whether the button is enabled and the stamp image.
            // Statuses 0 and 1 share a branch, and passing 0 clears the stamp. Values outside 0 to
            // 6 leave all three as the previous bind set them.
            switch (refDataListBean.status) {
                case 0: //不可领取
                case 1: //可领取
                    tv_operate.setImageResource(R.drawable.home4_coupon_status_unclaimed_org);
                    tv_operate.setEnabled(true);
                    iv_status.setImageResource(0);
                    break;
                case 2://已过期
                    tv_operate.setImageResource(R.drawable.home4_coupon_status_period_org);
                    tv_operate.setEnabled(false);
                    iv_status.setImageResource(R.drawable.home4_cms_coupon_one_tag_period);
                    break;
                case 3://已领取
                    tv_operate.setImageResource(R.drawable.home4_coupon_status_claimed_org);
                    tv_operate.setEnabled(false);
                    iv_status.setImageResource(R.drawable.home4_cms_coupon_one_tag_get);
                    break;
                case 4://已使用
                    tv_operate.setImageResource(R.drawable.home4_coupon_status_claimed_org);
                    tv_operate.setEnabled(false);
                    iv_status.setImageResource(R.drawable.home4_cms_coupon_one_tag_period);
                    break;
                case 5://去使用
                    tv_operate.setImageResource(R.drawable.home4_coupon_status_employ_org);
                    tv_operate.setEnabled(true);
                    iv_status.setImageResource(R.drawable.home4_cms_coupon_one_tag_period);
                    break;
                case 6://领完了但还能去用.
                    tv_operate.setImageResource(R.drawable.home4_coupon_status_employ_org);
                    tv_operate.setEnabled(true);
                    iv_status.setImageResource(R.drawable.home4_cms_coupon_one_tag_get);
                    break;
            }
            //判断是否是黑金卡
            if ("2".equals(refDataListBean.couponTag)) {
                iv_icon_black.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(mContext, refDataListBean.couponTagUrl, iv_icon_black);
                tv_balance.setTextColor(mContext.getResources().getColor(R.color.color_black_god));
                tv_rebate.setTextColor(mContext.getResources().getColor(R.color.color_black_god));
                tv_title_des.setBackgroundResource(R.drawable.home4_coupon_one_discont_black_god_bg);
                cl_left.setBackgroundResource(R.drawable.home4_cms_coupon_one_left_black_god_bg);
                cl_right.setBackgroundResource(R.drawable.home4_cms_coupon_one_right_black_god_bg);
            }else {
                iv_icon_black.setVisibility(View.GONE);
                tv_balance.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                tv_rebate.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                tv_title_des.setBackgroundResource(R.drawable.home4_coupon_one_discont_bg);
                cl_left.setBackgroundResource(R.drawable.home4_cms_coupon_one_left_bg);
                cl_right.setBackgroundResource(R.drawable.home4_cms_coupon_one_right_bg);
            }



            //默认不处理，直接显示文本.
            if (TextUtils.isEmpty(refDataListBean.useRangeSubtitle)) {
                // INVISIBLE keeps the row's space, so the card height does not change when there
                // is no subtitle.
                tv_userange.setVisibility(View.INVISIBLE);
            } else {
                tv_userange.setVisibility(View.VISIBLE);
                tv_userange.setText(refDataListBean.useRangeSubtitle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            // Tapping the description button flips the description between shown and hidden on
            // each tap.
            if (v == tv_des) {
                if (tv_coupon_des.getVisibility() == View.VISIBLE) {
                    tv_coupon_des.setVisibility(View.GONE);
                } else {
                    tv_coupon_des.setVisibility(View.VISIBLE);
                }

            } else if (v == tv_operate) {
                if (refDataListBean == null) return;

                // Only status 1 claims the coupon. Status 5 follows routeUrl, status 6 follows it
                // only when routeUrl is non-empty, and the other statuses do nothing even when the
                // button is enabled.
                if (refDataListBean.status == 1) {
                    receiveCoupon(refDataListBean.encryptionBatchId);
                } else if (refDataListBean.status == 5 || (refDataListBean.status == 6 && !TextUtils.isEmpty(refDataListBean.routeUrl))) {//去使用
                    JumpUtils.toActivity(refDataListBean.routeUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //领取优惠券
    private void receiveCoupon(String couponTemplateId) {
        // Passes the floor's theme id and page id, the coupon's encrypted batch id, the fixed
        // "r1c1_new" type and null to the presenter.
        mHomeCategoryP.receiveCouponNew(data.__couponThemeIdsStrId, couponTemplateId, data.__pageIdtemp, "r1c1_new", null);
    }

}
