/*
 * Binds each coupon bean into a row showing its amount, title, validity period, spending rule, a
 * selection mark and an optional member icon. The view holder looks up the row's views once and
 * offers enableView and disableView to switch text colors. convert sets visibilities and colors
 * explicitly on every bind, because recycled holders would otherwise keep the previous row's
 * state. The adapter only draws selection from the bean's selected flag; the screen's item click
 * handler is what changes that flag.
 */
package com.telrilor.order.couponlist.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.order.R;
import com.telrilor.order.bean.CouponBean;

import java.util.List;

/**
 * 选择优惠券,适配器
 */

public class CouponAdapter extends BaseQuickAdapter<CouponBean.DataBean.CanUseCouponListBean, CouponAdapter.CouponViewHolder> {

    public CouponAdapter(List<CouponBean.DataBean.CanUseCouponListBean> data) {
        super(R.layout.order_item_use_coupon1, data);
    }

    /**
     * Holds the row's views, found once per inflated row so that convert does no lookups.
     */
    class CouponViewHolder extends BaseViewHolder {
        private AmountTextView tv_tag;
        private AmountTextView tv_balance;
        private AmountTextView tv_rebate;
        private ImageView iv_vip;
        private ImageView tag_will_expire;
        private TextView tv_title;
        private TextView tv_limit;
        private TextView valid_time;
        private LinearLayout expand_layout;
        private TextView theme_desc;
        private ImageView cb_select;

        public CouponViewHolder(View view) {
            super(view);
            tv_tag = (AmountTextView)view.findViewById(R.id.tv_tag);
            tv_balance = (AmountTextView)view.findViewById(R.id.tv_balance);
            tv_rebate = (AmountTextView)view.findViewById(R.id.tv_rebate);
            iv_vip = (ImageView)view.findViewById(R.id.iv_vip);
            tag_will_expire = (ImageView)view.findViewById(R.id.tag_will_expire);
            tv_title = (TextView)view.findViewById(R.id.tv_title);
            tv_limit = (TextView)view.findViewById(R.id.tv_limit);
            valid_time = (TextView)view.findViewById(R.id.valid_time);
            expand_layout = (LinearLayout)view.findViewById(R.id.expand_layout);
            theme_desc = (TextView)view.findViewById(R.id.theme_desc);
            cb_select = (ImageView)view.findViewById(R.id.cb_select);
        }

        /**
         * Colors for an available coupon; the title uses its own grey instead of the main color.
         */
        public void enableView() {
            int enableColor = mContext.getResources().getColor(R.color.mainColor);
            tv_tag.setTextColor(enableColor);
            tv_balance.setTextColor(enableColor);
            tv_rebate.setTextColor(enableColor);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.text_max_grey));
        }

        /**
         * All four texts share one grey, so the whole row reads as unavailable.
         */
        public void disableView() {
            int disableColor = mContext.getResources().getColor(R.color.cAAAAAA);
            tv_tag.setTextColor(disableColor);
            tv_balance.setTextColor(disableColor);
            tv_rebate.setTextColor(disableColor);
            tv_title.setTextColor(disableColor);
        }
    }

    @Override
    protected void convert(CouponViewHolder helper, CouponBean.DataBean.CanUseCouponListBean item) {
        try {
            // Type 1 shows tv_rebate instead of tv_tag beside the amount; every other type shows
            // tv_tag.
            if (item.couponDiscountType == 1) {
                helper.tv_tag.setVisibility(View.GONE);
                helper.tv_rebate.setVisibility(View.VISIBLE);
            } else {
                helper.tv_tag.setVisibility(View.VISIBLE);
                helper.tv_rebate.setVisibility(View.GONE);
            }
            // When couponValue is empty, the amount text is cleared during this bind.
            if (!TextUtils.isEmpty(item.couponValue)) {
                if (item.couponDiscountType == 1) {
                    helper.tv_balance.setText(String.format("%s", item.getCouponAmount()));
                } else {
                    helper.tv_balance.setText(item.getCouponAmount());
                }
            } else {
                helper.tv_balance.setText("");
            }


            if (item.themeTitle != null)
                helper.tv_title.setText(item.themeTitle.trim());
            else
                helper.tv_title.setText("");

            //有效时间
            String valid_time1 = DateTimeUtils.formatDateTime(item.startTime, "yyyy.MM.dd");
            // The start is shown as a date only and the end with its time of day, joined by " - ".
            String valid_time2 = DateTimeUtils.formatDateTime(item.endTime, "yyyy.MM.dd HH:mm:ss");
            helper.valid_time.setText(valid_time1 + " - " + valid_time2);

            helper.tv_limit.setText(item.moneyRule);

            // Any isAvailable other than 1 hides the selection mark, shows the unavailable reason
            // and greys the row. Available rows show the mark that matches selected.
            if (item.isAvailable != 1) {
                helper.cb_select.setVisibility(View.INVISIBLE);
                helper.expand_layout.setVisibility(View.VISIBLE);
                helper.theme_desc.setText(item.unavailableReason);//显示置灰原因
                helper.disableView();
            } else {
                if (item.selected==1) {
                    helper.cb_select.setImageResource(R.drawable.lib_common_selected_true);
                }else{
                    helper.cb_select.setImageResource(R.drawable.lib_common_selected_false);
                }
                helper.cb_select.setVisibility(View.VISIBLE);
                helper.expand_layout.setVisibility(View.GONE);
                helper.enableView();
            }

            // The expiry tag is hidden on every row.
            helper.tag_will_expire.setVisibility(View.GONE);

            //显示vip图标
            if (!TextUtils.isEmpty(item.paidMemberIcon)) {
                helper.iv_vip.setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, item.paidMemberIcon, helper.iv_vip);
            } else {
                // Hiding the view here stops a recycled row from showing the previous coupon's
                // icon.
                helper.iv_vip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure while binding is only printed, which can leave the row partly filled.
            e.printStackTrace();
        }
    }

}
