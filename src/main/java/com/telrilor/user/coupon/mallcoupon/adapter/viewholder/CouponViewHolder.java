/*
 * Binds one coupon row: convert unwraps the CouponItemBean from the CouponBean and sets the
 * amount, title, validity text, tag images, status dimming, the transfer section and the
 * collapsible description on the row's views. Whether the description is open is stored on the
 * item bean, so each bind redraws it from data. The arrow and two text views share one listener
 * that flips the description, animates the arrow and writes the new state back. The title's label
 * image loads asynchronously through setTitle, using pixel sizes computed once in the constructor.
 */
package com.telrilor.user.coupon.mallcoupon.adapter.viewholder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.user.R;
import com.telrilor.user.coupon.mallcoupon.adapter.CouponItemAdapter;
import com.telrilor.user.coupon.mallcoupon.beans.CouponBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponItemBean;
import com.telrilor.user.utils.VerticalCenterImageSpan;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

public class CouponViewHolder extends BaseCouponViewHolder {

    /**
     * Owning adapter, read only inside the transfer button's click handler, so the share listener
     * it holds is looked up at click time rather than at bind time.
     */
    private CouponItemAdapter couponItemAdapter;
    /**
     * Pixel sizes converted from dp once per holder; dp30 by dp18 is the size the title label
     * image is both requested and drawn at, and dp4 is handed to VerticalCenterImageSpan.
     */
    private int dp18;
    private int dp4;
    private int dp30;

    public CouponViewHolder(View itemView, CouponItemAdapter adapter) {
        super(itemView);
        this.couponItemAdapter = adapter;
        Context context = itemView.getContext();
        // Conversion uses the item view's context so the sizes follow the screen density of the
        // device showing the row.
        dp4 = DensityUtils.dip2px(context, 4);
        dp18 = DensityUtils.dip2px(context, 18);
        dp30 = DensityUtils.dip2px(context, 30);
    }

    @Override
    public void convert(CouponBean customBean, int position) {
        // A null bean or null DTO returns without touching any view, so the views keep whatever
        // they showed before.
        if (customBean == null) {
            return;
        }
        // Any exception while binding is caught and printed, so a malformed bean leaves the row
        // partly bound instead of breaking the list.
        try {
            CouponItemBean itemBean = customBean.getUserCouponShowDTO();
            if (itemBean == null) {
                return;
            }
            Context context = itemView.getContext();
            ImageView iv_user_tag = getView(R.id.iv_user_tag);
            ConstraintLayout content_layout = getView(R.id.content_layout);
            TextView tv_rebate = getView(R.id.tv_rebate);//返
            TextView tv_balance = getView(R.id.tv_balance);//额度
            TextView tv_userange = getView(R.id.tv_userange);//使用范围
            TextView tv_limit = getView(R.id.tv_limit);//限制条件
            TextView tv_title = getView(R.id.tv_title);
            TextView valid_time = getView(R.id.valid_time);//有效期描述
            ImageView tag_will_expire = getView(R.id.tag_will_expire);//即将过期
            ImageView iv_expan = getView(R.id.iv_expan);
            QMUILinkTextView theme_desc = getView(R.id.theme_desc);
            TextView label_desc = getView(R.id.label_desc);
            ImageView state_icon = getView(R.id.state_icon);
            TextView tv_operate = getView(R.id.tv_operate);
            ImageView iv_send_icon = getView(R.id.iv_send_icon);
            TextView send_able_status = getView(R.id.send_able_status);
            TextView tv_transfer = getView(R.id.tv_transfer);//转赠按钮
            TextView send_able = getView(R.id.send_able);//赠送描述

            //是否展开
            if (itemBean.isExpand()) {
                theme_desc.setVisibility(View.VISIBLE);
                iv_expan.setRotation(180);
            } else {
                theme_desc.setVisibility(View.GONE);
                iv_expan.setRotation(0);
            }

            //左上角用户标示
            if (TextUtils.isEmpty(itemBean.getCouponTagUrl())) {
                iv_user_tag.setVisibility(View.GONE);
            } else {
                iv_user_tag.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(context, itemBean.getCouponTagUrl(), iv_user_tag);
            }
            //上面优惠价格及符号
            if (itemBean.getDiscountType() == 2) {
                tv_rebate.setVisibility(View.VISIBLE);
                tv_balance.setText(String.format("%s", itemBean.getCouponDiscount()));
            } else {
                tv_rebate.setVisibility(View.GONE);
                tv_balance.setText(String.format("¥%s", itemBean.getCouponDiscount()));
            }
            //满x元使用
            tv_limit.setText(itemBean.getSpendAmountStr());

            setTitle(tv_title, itemBean);

            //设置范围描述
            tv_userange.setText(itemBean.getUseRangeSubtitle());

            //有效期描述
            valid_time.setText(itemBean.getTimeTypeDesc());


            // The will-expire icon wins over the new-coupon icon because both share one ImageView;
            // a flag of 1 with an empty URL falls through to the next case.
            if (itemBean.getIsWillExpire() == 1 && !TextUtils.isEmpty(itemBean.getCouponWillExpireUrl()))//即将过期id1
            {
                tag_will_expire.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(context, itemBean.getCouponWillExpireUrl(), tag_will_expire);
            } else if (itemBean.getFresh() == 1 && !TextUtils.isEmpty(itemBean.getFreshIcon()))//新券
            {
                tag_will_expire.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(context, itemBean.getFreshIcon(), tag_will_expire);
            } else {
                tag_will_expire.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(itemBean.getTargUrl())) {
                state_icon.setVisibility(View.GONE);
            } else {
                state_icon.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(context, itemBean.getTargUrl(), state_icon);
            }
            if (TextUtils.isEmpty(itemBean.getShowStatusDesc())) {
                tv_operate.setVisibility(View.GONE);
            } else {
                tv_operate.setVisibility(View.VISIBLE);
                tv_operate.setText(itemBean.getShowStatusDesc());
            }
            //背景和金额字体的颜色处理
            if ("3".equals(itemBean.getCouponTag()))//神券id3
            {
                content_layout.setBackgroundResource(R.drawable.user_mycoupon_bg_top_bj);
                tv_limit.setBackgroundResource(R.drawable.user_mycoupon_limit_god_bj_bg);
                tv_rebate.setTextColor(context.getResources().getColor(R.color.color_bj_god));
                tv_balance.setTextColor(context.getResources().getColor(R.color.color_bj_god));
            } else if ("2".equals(itemBean.getCouponTag()))
            {
                content_layout.setBackgroundResource(R.drawable.user_mycoupon_bg_vip_top);
                tv_limit.setBackgroundResource(R.drawable.user_mycoupon_limit_god_bg);
                tv_rebate.setTextColor(context.getResources().getColor(R.color.color_black_god));
                tv_balance.setTextColor(context.getResources().getColor(R.color.color_black_god));
            } else {
                content_layout.setBackgroundResource(R.drawable.user_mycoupon_bg_white_top);
                tv_limit.setBackgroundResource(R.drawable.user_mycoupon_limit_main_bg);
                tv_rebate.setTextColor(context.getResources().getColor(R.color.mainColor));
                tv_balance.setTextColor(context.getResources().getColor(R.color.mainColor));
            }
            // The range text keeps mainColor and its background whatever the tag, unlike the
            // amount views above.
            tv_userange.setTextColor(context.getResources().getColor(R.color.mainColor));
            tv_userange.setBackgroundResource(R.drawable.user_coupon_useage_bg);


            String Status = itemBean.getShowStatus();
            // Statuses 3, 4 and 5 dim the text views to 40% opacity; every other status restores
            // full opacity so a reused view does not stay dimmed.
            if ("3".equals(Status) || "4".equals(Status) || "5".equals(Status)) {
                tv_limit.setAlpha(0.4f);
                tv_rebate.setAlpha(0.4f);
                tv_balance.setAlpha(0.4f);
                tv_userange.setAlpha(0.4f);
                tv_userange.setAlpha(0.4f);
                tv_title.setAlpha(0.4f);
            } else {
                tv_limit.setAlpha(1f);
                tv_rebate.setAlpha(1f);
                tv_balance.setAlpha(1f);
                tv_userange.setAlpha(1f);
                tv_userange.setAlpha(1f);
                tv_title.setAlpha(1f);
            }
            //赠券描述
            CouponItemBean.CouponTransferDTOBean transferItem = itemBean.getCouponTransferDTO();
            // Gifting marked as 1, or a missing transfer DTO, hides all four transfer views;
            // otherwise each one is shown only when its own field is non-empty.
            if (itemBean.getIsHandsel() == 1 || transferItem == null)
            {
                iv_send_icon.setVisibility(View.GONE);
                send_able_status.setVisibility(View.GONE);
                tv_transfer.setVisibility(View.GONE);
                send_able.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(transferItem.getTitle())) {
                    send_able.setVisibility(View.GONE);
                } else {
                    send_able.setVisibility(View.VISIBLE);
                    send_able.setText(transferItem.getTitle());
                }

                if (TextUtils.isEmpty(transferItem.getTransferUrl())) {
                    iv_send_icon.setVisibility(View.GONE);
                } else {
                    iv_send_icon.setVisibility(View.VISIBLE);
                    GlideUtil.loadNoReplace(getConvertView().getContext(), transferItem.getTransferUrl(), iv_send_icon);
                }

                if (TextUtils.isEmpty(transferItem.getTransferButton())) {
                    tv_transfer.setVisibility(View.GONE);
                } else {
                    tv_transfer.setVisibility(View.VISIBLE);
                    tv_transfer.setText(transferItem.getTransferButton());
                    // The adapter's listener is null-checked when the click happens, and receives
                    // the item bean captured by this bind.
                    tv_transfer.setOnClickListener(v -> {
                        if (couponItemAdapter.onShareClickListener != null) {
                            couponItemAdapter.onShareClickListener.shareCoupon(itemBean);
                        }
                    });
                }

                if (TextUtils.isEmpty(transferItem.getTransferStatusDesc())) {
                    send_able_status.setVisibility(View.GONE);
                } else {
                    send_able_status.setVisibility(View.VISIBLE);
                    send_able_status.setText(transferItem.getTransferStatusDesc());
                }
            }


            // A null or empty description falls back to a fixed placeholder text, so the
            // expandable area is never blank.
            String description = TextUtils.isEmpty(itemBean.getCouponDesc()) ? "暂无说明" : itemBean.getCouponDesc();
            theme_desc.setText(description);
            //去使用点击事件
            tv_operate.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(itemBean.getRouteUrl())) {
                    JumpUtils.toActivity(itemBean.getRouteUrl());
                }
            });
            //展开同一个点击事件
            View.OnClickListener expanClickAction = v -> {
                expandAction(itemBean, iv_expan, theme_desc);
            };
            iv_expan.setOnClickListener(expanClickAction);
            label_desc.setOnClickListener(expanClickAction);
            send_able.setOnClickListener(expanClickAction);
            //说明文字中的链接点击事件
            theme_desc.setOnLinkClickListener(new QMUILinkTextView.OnLinkClickListener() {
                @Override
                public void onWebUrlLinkClick(String url) {
                    if (!TextUtils.isEmpty(url)) {
                        JumpUtils.toActivity(url);
                    }
                }

                @Override
                public void onMailLinkClick(String mailAddress) {

                }

                @Override
                public void onTelLinkClick(String phoneNumber) {
                    PhoneUtils.toCallPhoneActivity(context, phoneNumber);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the plain coupon name at once; when a label URL exists, the loaded image later replaces
     * the text with a version carrying the image in front of the name.
     */
    private void setTitle(TextView tv_title, CouponItemBean item) {
        try {
            tv_title.setText(item.getCouponName());
            tv_title.setTag(R.id.tv_title, item);
            if (item.getLabel() != null && !TextUtils.isEmpty(item.getLabel().url)) {
                // The target asks Glide for a dp30 by dp18 drawable, and the same size is applied
                // to its bounds before it is placed in the span.
                GlideUtil.loadTarget(tv_title.getContext(), item.getLabel().url, new SimpleTarget<Drawable>(dp30, dp18) {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        if (tv_title.getTag(R.id.tv_title) != item) {
                            return;
                        }
                        drawable.setBounds(0, 0, dp30, dp18);
                        // The leading space is the character the image span covers (index 0 to 1),
                        // so the name itself stays readable after the image.
                        SpannableString spannable = new SpannableString(" " + item.getCouponName());
                        VerticalCenterImageSpan span = new VerticalCenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM, dp4);
                        spannable.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_title.setText(spannable);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The visibility is read before toggling, and initAnimation runs first because it picks its
     * direction from that same pre-toggle state; e.g. when the description is visible, the arrow
     * animates 180 to 0, the description hides and expand becomes false.
     */
    private void expandAction(CouponItemBean itemBean, ImageView iv_expan, View theme_desc) {
        initAnimation(iv_expan, theme_desc);
        boolean isVisible = theme_desc.getVisibility() == View.VISIBLE;
        theme_desc.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        itemBean.setExpand(!isVisible);
    }

    private void initAnimation(ImageView iv_expan, View theme_desc) {
        ObjectAnimator animation = theme_desc.getVisibility() == View.VISIBLE ? ObjectAnimator.ofFloat(iv_expan, "rotation", 180, 0) :
                ObjectAnimator.ofFloat(iv_expan, "rotation", 0, 180);
        // The arrow rotates over 300 ms while the description's visibility changes immediately,
        // without animation.
        animation.setDuration(300);
        animation.start();
    }
}
