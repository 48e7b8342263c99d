/*
 * Binds the coupon rows of the confirm-order coupon picker through its own CouponViewHolder, which
 * caches each row's views. Each bind picks the discount or the amount tag, fills the title,
 * validity range and minimum-spend tip, and applies either the enabled look with a selection image
 * or the grey look with no selector. Tapping the selector calls resetSelectedState, which keeps at
 * most one coupon selected across the adapter's data and redraws every row. The tapped coupon is
 * then passed to the ClickCouponItemCallBack given at construction.
 */
package com.telrilor.cloud_store.confirm_order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.cloud_store.R;
import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderCouponBean;
import com.telrilor.cloud_store.confirm_order.lisenter.ClickCouponItemCallBack;
import com.telrilor.cloud_store.confirm_order.view.CStoreExpandTextLayout;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.AmountTextView;

import java.util.List;

/**
 * 优惠券列表
 */
public class CStoreCouponItemAdapter extends BaseQuickAdapter<CStoreOrderCouponBean.CouponsBean, CStoreCouponItemAdapter.CouponViewHolder> {

    /**
     * May be null; the click handler checks it before calling.
     */
    private ClickCouponItemCallBack mCallBack;

    public CStoreCouponItemAdapter(List<CStoreOrderCouponBean.CouponsBean> data, ClickCouponItemCallBack callBack) {
        super(R.layout.cstore_coupon_item_layout, data);
        mCallBack = callBack;
    }

    @Override
    protected void convert(final CouponViewHolder holder, final CStoreOrderCouponBean.CouponsBean item) {
        // Any exception is only printed, leaving the row partly bound with recycled content.
        try {
            // 优惠劵状态判断
                if (item.discountType==2) {
                    // 折扣
                    holder.tv_tag.setVisibility(View.GONE);
                    holder.tv_rebate.setVisibility(View.VISIBLE);
                } else {
                    // 非折扣
                    holder.tv_tag.setVisibility(View.VISIBLE);
                    holder.tv_rebate.setVisibility(View.GONE);
                }
                // An empty amount or a null name clears the text a recycled row showed before.
                if (!TextUtils.isEmpty(item.couponAmount))
                    holder.tv_balance.setText(item.couponAmount);
                else holder.tv_balance.setText("");
                if (item.couponName != null)
                    holder.tv_title.setText(item.couponName.trim());
                else holder.tv_title.setText("");
                // Built by plain concatenation, giving "startTime - endTime".
                String validTime = item.startTime + " - " + item.endTime;
                holder.valid_time.setText(validTime);
                setRuleTips(item, holder);
                // Unavailable coupons hide the selector, and the selector is the only view given a
                // click listener, so they cannot be picked.
                if (!item.available) {
                    holder.cb_select.setVisibility(View.GONE);
                    holder.disableView();
                } else {
                    if (item.selected) {
                        holder.cb_select.setImageResource(R.drawable.lib_common_selected_true);
                    } else {
                        holder.cb_select.setImageResource(R.drawable.lib_common_selected_false);
                    }
                    holder.cb_select.setVisibility(View.VISIBLE);
                    holder.enableView();
                }

                // The expandable reason area and its dotted divider appear together, and only when
                // a reason is present.
                if (TextUtils.isEmpty(item.unavailableReason)) {
                    holder.expand_layout.setVisibility(View.GONE);
                    holder.mViewDottedLine.setVisibility(View.GONE);
                } else {
                    holder.expand_layout.setVisibility(View.VISIBLE);
                    holder.mViewDottedLine.setVisibility(View.VISIBLE);
                    holder.mExpandTextLayout.setText(item.unavailableReason);
                }
                if (item.isExpired) {
                    holder.tag_will_expire.setVisibility(View.VISIBLE);
                } else {
                    holder.tag_will_expire.setVisibility(View.GONE);
                }

            //黄金会员专属标识
            holder.iv_vip.setVisibility(View.GONE);

            // The listener is replaced on every bind so the click acts on this row's current item.
            holder.cb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetSelectedState(item);
                    if (mCallBack != null) {
                        mCallBack.onClick(item);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重置优惠券的选中状态
     */
    private void resetSelectedState(CStoreOrderCouponBean.CouponsBean item) {
        try {
            // Tapping the selected coupon clears it and leaves none selected; tapping another
            // clears all, then selects it. With A selected, tapping B gives only B, and tapping B
            // again gives none.
            if (item.selected) {
                item.selected = false;
            } else {
                for (CStoreOrderCouponBean.CouponsBean entity : getData()) {
                    entity.selected = false;
                }
                item.selected = true;
            }
            // Every row is redrawn because the selection image of any row may have changed.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 优惠劵使用条件
     */
    private void setRuleTips(CStoreOrderCouponBean.CouponsBean data, CouponViewHolder holder) {
        try {
            // Only a positive minimum shows the tip: the amount's string form is passed through
            // StringUtils.removeZero and placed between the prefix and suffix. Zero or a negative
            // minimum hides it.
            if (data.couponMinAmount > 0) {
                holder.mTvPriceRule.setVisibility(View.VISIBLE);
                holder.mTvPriceRule.setText("满" + StringUtils.removeZero(data.couponMinAmount + "") + "元可用");
            } else {
                holder.mTvPriceRule.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 优惠劵VIP 显示
     */
    private void setVipView(boolean isActive, boolean mEnABLE, TextView mTvGolden, AmountTextView tv_tag, AmountTextView tv_balance, AmountTextView tv_rebate, RelativeLayout rl_top) {
        try {
            if (!mEnABLE) {
                if (!isActive) {
                    int mainColor = tv_tag.getResources().getColor(R.color.mainColor);
                    mTvGolden.setBackgroundResource(R.drawable.maincolor_round_bg_shape);
                    tv_tag.setTextColor(mainColor);
                    tv_balance.setTextColor(mainColor);
                    tv_rebate.setTextColor(mainColor);
                    rl_top.setBackgroundResource(R.drawable.write_round_10dp_bg_shape);
                } else {
                    int color_DBB177 = tv_tag.getResources().getColor(R.color.color_DBB177);
                    mTvGolden.setBackgroundResource(R.drawable.dbb177_round_bg_shape);
                    tv_tag.setTextColor(color_DBB177);
                    tv_balance.setTextColor(color_DBB177);
                    tv_rebate.setTextColor(color_DBB177);
                    rl_top.setBackgroundResource(R.drawable.cstore_order_item_coupan_bg_black_glod);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the row's views, looked up once in the constructor, so convert and the enable/disable
     * helpers can reach them as fields.
     */
    class CouponViewHolder extends BaseViewHolder {
        private final RelativeLayout rl_top;
        private AmountTextView tv_tag, tv_balance, tv_rebate;
        private ImageView iv_vip;
        private ImageView tag_will_expire;
        private TextView tv_title;
        private TextView mTvPriceRule;
        private TextView valid_time;
        private RelativeLayout expand_layout;
        private CStoreExpandTextLayout mExpandTextLayout;
        private ImageView cb_select;
        private final View mViewDottedLine;

        public CouponViewHolder(View view) {
            super(view);
            tv_tag = (AmountTextView) view.findViewById(R.id.tv_tag);
            tv_balance = (AmountTextView) view.findViewById(R.id.tv_balance);
            tv_rebate = (AmountTextView) view.findViewById(R.id.tv_rebate);
            iv_vip = view.findViewById(R.id.iv_vip);
            tag_will_expire = view.findViewById(R.id.tag_will_expire);
            tv_title = view.findViewById(R.id.tv_title);
            mTvPriceRule = view.findViewById(R.id.mTvPriceRule);
            valid_time = view.findViewById(R.id.valid_time);
            expand_layout = view.findViewById(R.id.expand_layout);
            mExpandTextLayout = view.findViewById(R.id.mExpandTextLayout);
            cb_select = view.findViewById(R.id.cb_select);
            mViewDottedLine = view.findViewById(R.id.mViewDottedLine);
            rl_top = view.findViewById(R.id.rl_top);

        }


        /**
         * Restores the normal colours and the main-colour rule background, because a recycled row
         * may have been greyed by disableView; mContext is the adapter's context.
         */
        public void enableView() {
            int mainColor = mContext.getResources().getColor(R.color.mainColor);
            tv_tag.setTextColor(mainColor);
            tv_balance.setTextColor(mainColor);
            tv_rebate.setTextColor(mainColor);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.text_max_grey));
            mTvPriceRule.setBackgroundResource(R.drawable.maincolor_round_bg_shape);
            iv_vip.setColorFilter(0);
        }

        /**
         * Greys the amounts, the title and the rule-tip background for coupons that cannot be
         * used.
         */
        public void disableView() {
            int gray = mContext.getResources().getColor(R.color.ff999999);
            tv_tag.setTextColor(gray);
            tv_balance.setTextColor(gray);
            tv_rebate.setTextColor(gray);
            tv_title.setTextColor(gray);
            mTvPriceRule.setBackgroundResource(R.drawable.ff999999_round_bg_shape);
            iv_vip.setColorFilter(gray);
        }
    }
}
