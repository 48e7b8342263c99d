/*
 * Binds one life coupon row by pulling the nested community coupon bean out of the list item and
 * filling the titles, validity text, tags, remaining-count label, action button, transfer
 * controls, state icon and expandable description. All binding runs inside one try block, so an
 * exception stops the rest of the row and is only printed. The expand flag lives on the bean, so
 * convert restores the open or closed description on every rebind. expandAction flips both the
 * view and that flag when the arrow or the label is tapped.
 */
package com.telrilor.user.coupon.mallcoupon.adapter.viewholder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.user.R;
import com.telrilor.user.coupon.mallcoupon.beans.CouponBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponItemLifeBean;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

public class CouponLifeViewHolder extends BaseCouponViewHolder {


    public CouponLifeViewHolder(View view) {
        super(view);
    }

    @Override
    public void convert(CouponBean item, int filterType) {
        // A null item or a missing nested bean returns early and leaves the row as it was last
        // bound.
        if (null == item) {
            return;
        }

        try {
            final CouponItemLifeBean communityCouponDTO = item.getCommunityCouponDTO();
            if (communityCouponDTO == null) return;
            Context mContext = itemView.getContext();

            ConstraintLayout leftLayout = (ConstraintLayout) getView(R.id.left_layout);//左侧布局
            TextView tvUserange = (TextView) getView(R.id.tv_userange);//使用范围
            TextView tvLimit = (TextView) getView(R.id.tv_limit);//副标题
            TextView tvTitle = (TextView) getView(R.id.tv_title);//主标题
            TextView valid_time = (TextView) getView(R.id.valid_time);//有效期时间
            ImageView ivTagExpire = (ImageView) getView(R.id.tag_will_expire);//临期券、新人券标识
            ImageView ivExpan = (ImageView) getView(R.id.iv_expan);//展开箭头
            QMUILinkTextView theme_desc = (QMUILinkTextView) getView(R.id.theme_desc);//简介 组合
            TextView label_desc = (TextView) getView(R.id.label_desc);//简介 组合
            ImageView state_icon = (ImageView) getView(R.id.state_icon);//状态图标，举例已抢至
            TextView tv_operate = (TextView) getView(R.id.tv_operate);//按钮操作

            //右侧布局
            CardView card_view = (CardView) getView(R.id.card_view);//优惠券容器
            ImageView iv_coupon = (ImageView) getView(R.id.iv_coupon);//优惠券背景图片

            ImageView imgCardType = (ImageView) getView(R.id.imgCardType);//礼卡打标
            TextView tvRemainingTimes = getView(R.id.tvRemainingTimes);//剩余次数

            TextView tv_time_count = getView(R.id.tv_time_count);//计次
            TextView tv_send_time = getView(R.id.tv_send_time);

            RelativeLayout rl_bg = (RelativeLayout) getView(R.id.rl_bg);

            //默认转赠可转赠都不显示
            setGone(R.id.send_able_status, false);
            setGone(R.id.tv_transfer, false);
            setGone(R.id.send_able, false);
            setGone(R.id.iv_send_icon, false);


            //礼卡打标
            if (!TextUtils.isEmpty(communityCouponDTO.getCardTypeImg())) {

                imgCardType.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(mContext, communityCouponDTO.getCardTypeImg(), imgCardType);
            } else {

                imgCardType.setVisibility(View.GONE);
            }

            //剩余天数：少于3天红色
            int lastDays = communityCouponDTO.getLastDaysCount();
            // 使用ContextCompat获取颜色值
            int color = ContextCompat.getColor(mContext, lastDays < 3 ? R.color.color_seckill : R.color.ff999999);

            // 设置文本颜色
            tvRemainingTimes.setTextColor(color);


            //筛选类型 0、2 下显示礼卡剩余次数
            if (filterType == 0 || filterType == 2) {

                if (communityCouponDTO.getCardType() == 2) {//仅显示礼卡的剩余次数

                    if (!TextUtils.isEmpty(communityCouponDTO.getLastDays())) {

                        tvRemainingTimes.setVisibility(View.VISIBLE);
                        tvRemainingTimes.setText(communityCouponDTO.getLastDays());
                    } else {

                        tvRemainingTimes.setVisibility(View.INVISIBLE);
                    }
                } else {

                    tvRemainingTimes.setVisibility(View.INVISIBLE);
                }
            } else {

                tvRemainingTimes.setVisibility(View.INVISIBLE);
            }


            //说明展开状态
            if (communityCouponDTO.isExpand()) {
                theme_desc.setVisibility(View.VISIBLE);

                //改变展开状态，箭头改变向上
                ivExpan.setRotation(180);
            } else {
                theme_desc.setVisibility(View.GONE);
                ivExpan.setRotation(0);
            }

            //临期券标示：1.到期提醒，2.新人券标识,到期提醒优先
            if (!TextUtils.isEmpty(communityCouponDTO.getWillExpiredCouponUrl())) {

                ivTagExpire.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(mContext, communityCouponDTO.getWillExpiredCouponUrl(), ivTagExpire);
            } else {

                if (communityCouponDTO.getFresh() == 1 && !TextUtils.isEmpty(communityCouponDTO.getFreshIcon())) {

                    ivTagExpire.setVisibility(View.VISIBLE);
                    GlideUtil.loadNoReplace(mContext, communityCouponDTO.getFreshIcon(), ivTagExpire);
                } else {

                    ivTagExpire.setVisibility(View.GONE);
                }
            }




            //礼卡：计次数、按钮及转赠
            CouponItemLifeBean.SecretCountDTO secretCountDTO = communityCouponDTO.getSecretCountDTO();
            // With card data, the button text, count and transfer controls come from it; without
            // it, the coupon's own button text and jump target are used.
            if (secretCountDTO != null) {

                final String useTypeName = secretCountDTO.getUseTypeName();//礼卡 按钮文案
                final String countNum = secretCountDTO.getCountNum();//礼卡 剩余次数

                //礼卡 剩余次数
                if (!TextUtils.isEmpty(countNum)) {

                    tv_time_count.setVisibility(View.VISIBLE);
                    tv_time_count.setText(countNum);
                } else {

                    tv_time_count.setVisibility(View.GONE);
                }

                //按钮文案-使用 礼卡兑换
                if (!TextUtils.isEmpty(useTypeName)) {

                    tv_operate.setVisibility(View.VISIBLE);
                    tv_operate.setText(useTypeName);
                    tv_operate.setEnabled(true);
                    // The link is read at click time from the captured card object, and an empty
                    // link makes the tap do nothing.
                    tv_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String secretUrl = secretCountDTO.getSecretUrl();
                            if (!TextUtils.isEmpty(secretUrl)) {

                                JumpUtils.toActivity(secretUrl);
                            }

                        }
                    });
                } else {
                    tv_operate.setVisibility(View.INVISIBLE);
                    tv_operate.setEnabled(false);
                    tv_operate.setOnClickListener(null);
                }

                // Transfer views appear only when giving is allowed and the filter type is not 3;
                // under type 3 they stay hidden while their image, text and click handler are
                // still set.
                if (secretCountDTO.getIsAllowGive() == 1) {//是否可转赠 1可以转赠
                    setGone(R.id.tv_transfer, filterType != 3);//转增：不为3都显示
                    setGone(R.id.send_able, filterType != 3);//可转赠文案
                    setGone(R.id.iv_send_icon, filterType != 3);

                    GlideUtil.loadNoReplace(mContext, secretCountDTO.getCanGiveImageUrl(), getView(R.id.iv_send_icon));//可转增图片
                    setText(R.id.send_able, secretCountDTO.getCanGiveString());//可转赠文案
                    TextView tv_transfer = (TextView) getView(R.id.tv_transfer);//转增文案
                    tv_transfer.setText(secretCountDTO.getGiveIconName());
                    tv_transfer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!TextUtils.isEmpty(secretCountDTO.getGiveUrl())) {

                                JumpUtils.toActivity(secretCountDTO.getGiveUrl());
                            }
                        }
                    });
                }
            } else {//无礼卡信息
                if (!TextUtils.isEmpty(communityCouponDTO.getButtonText())) {
                    tv_time_count.setVisibility(View.GONE);
                    tv_operate.setVisibility(View.VISIBLE);
                    tv_operate.setText(communityCouponDTO.getButtonText());
                    tv_operate.setEnabled(true);
                    tv_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The jump target is the button icon URL field; an empty value makes
                            // the tap do nothing.
                            if (!TextUtils.isEmpty(communityCouponDTO.getButtonIconUrl())) {
                                JumpUtils.toActivity(communityCouponDTO.getButtonIconUrl());
                            }
                        }
                    });
                } else {
                    // With no button text, the button is hidden but keeps its space, and it is
                    // disabled and cleared of its old listener so a recycled row cannot fire a
                    // stale jump.
                    tv_time_count.setVisibility(View.GONE);
                    tv_operate.setVisibility(View.INVISIBLE);
                    tv_operate.setEnabled(false);
                    tv_operate.setOnClickListener(null);
                }
            }

            if (TextUtils.isEmpty(communityCouponDTO.getUseTypeName())) {
                tvUserange.setVisibility(View.GONE);
            } else {
                tvUserange.setVisibility(View.VISIBLE);
                tvUserange.setText(communityCouponDTO.getUseTypeName());
            }

            int couponStatus = communityCouponDTO.getCouponStatus();//优惠券状态

            card_view.setVisibility(View.VISIBLE);//默认
            iv_coupon.setVisibility(View.VISIBLE);

            // This overrides the visibility chosen above, so the use-range label and the left
            // layout end up GONE for every coupon.
            tvUserange.setVisibility(View.GONE);//
            leftLayout.setVisibility(View.GONE);//


            // Status 1 or 2 dims the background image, title and subtitle to 40% opacity; any
            // other status resets them to full opacity so recycled rows do not stay faded.
            if (couponStatus == 1 || couponStatus == 2) {

                iv_coupon.setAlpha(0.4f);//半透明
                tvTitle.setAlpha(0.4f);//半透明
                tvLimit.setAlpha(0.4f);//半透明

            } else {//其它全部保持正常

                //默认正常显示，不透明
                iv_coupon.setAlpha(1f);
                tvTitle.setAlpha(1f);
                tvLimit.setAlpha(1f);
            }

            //优惠券背景图片使用网络图片
            GlideUtil.load(mContext, communityCouponDTO.getCouponImgUrl(), iv_coupon);

            if (!TextUtils.isEmpty(communityCouponDTO.getStatusIconUrl())) {

                state_icon.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(mContext, communityCouponDTO.getStatusIconUrl(), state_icon);
            } else {

                state_icon.setVisibility(View.GONE);
            }

            tvTitle.setText(communityCouponDTO.getCouponName());//主、标题
            tvLimit.setText(communityCouponDTO.getCouponRuleStr());//副标题
            CouponItemLifeBean.GiveDetails giveDetail = communityCouponDTO.getGiveDetail();
            // Status 3 with give details replaces the validity line with the give time and shows
            // the give count; otherwise the end time is shown and the send-time view is hidden.
            if (couponStatus == 3 && giveDetail != null) {
                valid_time.setText(giveDetail.getGiveTimeString());
                tv_send_time.setVisibility(View.VISIBLE);
                tv_send_time.setText(giveDetail.getGiveCountString());
            } else {

                valid_time.setText(communityCouponDTO.getCouponEndTimeStr());//有效期时间
                tv_send_time.setVisibility(View.GONE);
            }

            String couponDesc = communityCouponDTO.getDesc();
            // An empty description falls back to a fixed placeholder text, so the expanded area is
            // never blank.
            theme_desc.setText(TextUtils.isEmpty(couponDesc) ? "暂无说明" : couponDesc);

            // The arrow and the label share one toggle, so tapping either opens or closes the
            // description.
            View.OnClickListener listener = v -> {
                expandAction(communityCouponDTO, ivExpan, theme_desc);
            };
            ivExpan.setOnClickListener(listener);
            label_desc.setOnClickListener(listener);
            // Phone links are passed to PhoneUtils.toCallPhoneActivity, non-empty web links jump
            // in-app, and mail links are ignored.
            theme_desc.setOnLinkClickListener(new QMUILinkTextView.OnLinkClickListener() {
                @Override
                public void onTelLinkClick(String phoneNumber) {//拨打电话
                    PhoneUtils.toCallPhoneActivity(mContext, phoneNumber);
                }

                @Override
                public void onMailLinkClick(String mailAddress) {
                }

                @Override
                public void onWebUrlLinkClick(String url) {//访问链接

                    if (!TextUtils.isEmpty(url)) {

                        JumpUtils.toActivity(url);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure during binding is printed and swallowed, leaving the row partly filled.
            e.printStackTrace();
        }
    }

    /**
     * The animation starts before the visibility changes because initAnimation reads the current
     * visibility to pick its direction; the new state is then written to the bean so a rebind
     * shows the same state.
     */
    private void expandAction(CouponItemLifeBean communityCouponDTO, ImageView ivExpan, View theme_desc) {
        try {
            initAnimation(ivExpan, theme_desc);
            boolean isOpend = theme_desc.getVisibility() == View.VISIBLE;

            theme_desc.setVisibility(isOpend ? View.GONE : View.VISIBLE);
            communityCouponDTO.setExpand(!isOpend);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initAnimation(ImageView ivExpan, View theme_desc) {
        try {
            ObjectAnimator animator;
            // Visible now means the description is about to close, so the arrow turns from 180
            // back to 0 over 300 ms; hidden means it turns from 0 to 180.
            if (theme_desc.getVisibility() == View.VISIBLE) {//展示状态：如果状态为容器展示
                animator = ObjectAnimator.ofFloat(ivExpan, "rotation", 180, 0);//箭头向下
            } else
                animator = ObjectAnimator.ofFloat(ivExpan, "rotation", 0, 180);//箭头向上

            animator.setDuration(300);
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
