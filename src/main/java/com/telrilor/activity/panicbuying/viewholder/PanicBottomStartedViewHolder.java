/*
 * Binds one flash-sale product card whose button behavior depends on whether its time slot has
 * started. The constructor looks up all child views once, fixes the started state from the slot
 * status, and installs click handlers that read the item stored by the latest bind call, so taps
 * before any bind are ignored. bind fills name, tags, prices and image, then either a sales
 * progress bar (started) or stock and follower counts (not started). Button taps go to the shared
 * OnPanicBuyListener for add-to-cart, buy-now or reminder toggling, and also send analytics events
 * through the private gio helpers.
 */
package com.telrilor.activity.panicbuying.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.telrilor.activity.R;
import com.telrilor.activity.panicbuying.adapter.PanicBuyBottomAdapter;
import com.telrilor.activity.panicbuying.bean.PanicItemBean;
import com.telrilor.activity.panicbuying.bean.RushTimeBean;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.utils.TrackingPointUtils;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.SaleProgressView;
import com.telrilor.library.view.button.DrawableLeftButton;
import com.telrilor.library.view.widget.RoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PanicBottomStartedViewHolder extends PanicBaseViewHolder {

    /**
     * Fixed at construction; both bind and the button handler branch on it, so one holder never
     * switches between the started and upcoming layouts.
     */
    private boolean isStart;
    public View view;

    private ConstraintLayout clParent;
    private RoundAngleImageView ivProductImage;
    private TextView tvProductName;
    private TextView tvProductSubName;
    private AmountTextView tvPrice;
    private TextView tvOldPrice;
    private SaleProgressView spvBar;
    private TextView tvTotalStoke;
    private DrawableLeftButton btnGrab;
    private ImageView ivSaleStatus;
    private TextView tvBuyLimit;
    /**
     * Item from the most recent bind; null until bind runs, which makes both click handlers return
     * without acting.
     */
    private PanicItemBean panicItemBean;

    public PanicBottomStartedViewHolder(View view, RushTimeBean.SaleTimeListBean saleTimeListBean, PanicBuyBottomAdapter panicBuyBottomAdapter) {
        super(view);

        try {
            // Status 0 selects started mode, and any other value, e.g. 1, selects reminder mode; a
            // null slot bean throws here, and the catch below then skips every lookup and
            // listener.
            isStart = saleTimeListBean.getStatus() == 0;
            this.view = view;
            clParent = getView(R.id.cl_parent);
            ivProductImage = getView(R.id.iv_product_img);
            tvProductName = getView(R.id.tv_product_name);
            tvProductSubName = getView(R.id.tv_product_sub_name);
            tvPrice = getView(R.id.tv_price);
            tvOldPrice = getView(R.id.tv_old_price);
            spvBar = getView(R.id.spv_bar);
            tvTotalStoke = getView(R.id.tv_total_stoke);
            btnGrab = getView(R.id.btn_grab);
            ivSaleStatus = getView(R.id.iv_sale_status);
            tvBuyLimit = getView(R.id.tv_buy_limit);
            // setFlags replaces the paint's flags with strike-through plus anti-alias, so the
            // original price always renders crossed out.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            btnGrab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     * 只针对view做处理，避免重复点击
                     */
                    if (AntiShakeUtils.isInvalidClick(view)) {
                        return;
                    }
                    // A tap before the first bind has no item to act on.
                    if (panicItemBean == null) {
                        return;
                    }
                    if (isStart) {
                        /**
                         * lackOfStock为0时跳转至商品详情
                         */
                        if (panicItemBean.getLackOfStock() == 0) {
                            // The card-click handler below builds the same extras; the source
                            // position here is the raw 0-based adapter position, unlike the
                            // 1-based value sent to analytics.
                            Bundle bundle = new Bundle();
                            bundle.putString("MPID", panicItemBean.getMpId());
                            bundle.putString("SOURCEPAGE", "来抢购");
                            bundle.putString("SOURCEAREA", "来抢购");
                            bundle.putString("SOURCEPOSITION", String.valueOf(getAdapterPosition()));
                            bundle.putString("GOODSCHANNEL", "电商");
                            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("来抢购", "", "", "APP", ""));
                            JumpUtils.toActivity("lyf://productdetail", bundle);
                        } else {
                            /**
                             * 1-加购，其他-立即购买
                             */
                            if (panicItemBean.getBuyType() == 1) {
                                // Without a listener nothing happens and no analytics are sent, so
                                // events are recorded only for taps that were actually forwarded.
                                if (onPanicBuyListener != null) {
                                    // Add-to-cart gets the whole card view, while buyNow below
                                    // gets the button itself.
                                    onPanicBuyListener.addCar(PanicBottomStartedViewHolder.this.view, panicItemBean);
                                    // The analytics position is 1-based: the first card reports
                                    // "1".
                                    gioAddCarClick(panicItemBean, String.valueOf(getAdapterPosition() + 1));
                                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("seckill", panicItemBean.getMpId(), "add_cart", "");
                                }
                            } else {
                                if (onPanicBuyListener != null) {
                                    onPanicBuyListener.buyNow(btnGrab, panicItemBean);
                                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("seckill", panicItemBean.getMpId(), "buy", "");
                                }
                            }
                        }
                    } else {
                        // Upcoming slots need a listener to toggle reminders, so return early
                        // without one.
                        if (onPanicBuyListener == null) {
                            return;
                        }
                        // When needLogin reports true this handler does nothing more, leaving the
                        // reminder state unchanged.
                        if (!JumpUtils.needLogin()){
                            // Any nonzero noticeStatus counts as already reminded, matching bind,
                            // which shows the set-reminder style for every nonzero value; a tap
                            // then cancels instead of adding.
                            boolean isNoticed = panicItemBean.getNoticeStatus() != 0;
                            if (!isNoticed){
                                // The slot bean and adapter captured by the constructor are passed
                                // through along with the card view and item.
                                onPanicBuyListener.addNotice(PanicBottomStartedViewHolder.this.view, saleTimeListBean,panicItemBean, panicBuyBottomAdapter);
                                // Only adding a reminder is tracked; cancelling sends no analytics
                                // event.
                                gioRemindClick(panicItemBean, String.valueOf(getAdapterPosition() + 1));
                            }else {
                                onPanicBuyListener.cancelNotice(PanicBottomStartedViewHolder.this.view, saleTimeListBean,panicItemBean, panicBuyBottomAdapter);
                            }
                        }
                    }
                }
            });

            /**
             * 商品卡片点击跳转至商品详情
             */
            view.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whole-card taps open product detail in both modes and regardless of the
                    // stock flag, logging a card_click tracking point first.
                    if (panicItemBean != null) {
                        TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("seckill", panicItemBean.getMpId(), "card_click", "");
                        Bundle bundle = new Bundle();
                        bundle.putString("MPID", panicItemBean.getMpId());
                        bundle.putString("SOURCEPAGE", "来抢购");
                        bundle.putString("SOURCEAREA", "来抢购");
                        bundle.putString("SOURCEPOSITION", String.valueOf(getAdapterPosition()));
                        bundle.putString("GOODSCHANNEL", "电商");
                        bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("来抢购", "", "", "APP", ""));
                        JumpUtils.toActivity("lyf://productdetail", bundle);
                    }
                }
            }));
        } catch (Exception e) {
            // Setup failures are only printed; the holder is still created, and any lookups after
            // the failing step stay null.
            e.printStackTrace();
        }
    }

    @Override
    public void bind(PanicItemBean panicItemBean, long nowTime) {
        try {
            // Stored first so the click handlers see this item even if a later step throws and the
            // catch ends bind early.
            this.panicItemBean = panicItemBean;
            List<String> signs = new ArrayList<>();
            // The name prefix is drawn as a single tag span before the SKU name, with two dp sizes
            // converted to pixels for the span helper.
            signs.add(panicItemBean.getSkuNamePrefix());

            UiUtils.getStringSpanByList(tvProductName.getContext(), tvProductName,
                    signs, DensityUtils.dp2px(tvProductName.getContext(), 16),
                    DensityUtils.dp2px(tvProductName.getContext(), 4), panicItemBean.getSkuName());

            // With performance icons the subtitle becomes icon spans followed by the product
            // title; with none it is plain title text.
            if (panicItemBean.getPerformanceIconList() != null && panicItemBean.getPerformanceIconList().size() > 0) {
                List<String> list = new ArrayList<>();
                // Copied into a new list so the span helper never receives the item's own list
                // object.
                list.addAll(panicItemBean.getPerformanceIconList());
                if (!TextUtils.isEmpty(panicItemBean.getProductTitle())){
                    UiUtils.getStringSpanTextByList(tvProductSubName.getContext(), tvProductSubName,
                            list, DensityUtils.dp2px(tvProductName.getContext(), 10),
                            DensityUtils.dp2px(tvProductName.getContext(), 6), panicItemBean.getProductTitle());
                }else {
                    // With an empty title only the icons show, and the spacing argument drops to
                    // 0dp because no text follows them.
                    UiUtils.getStringSpanTextByList(tvProductSubName.getContext(), tvProductSubName,
                            list, DensityUtils.dp2px(tvProductName.getContext(), 10),
                            DensityUtils.dp2px(tvProductName.getContext(), 0), "");
                }
            } else {
                tvProductSubName.setText(panicItemBean.getProductTitle());
            }

            // The promotion price is set as given, without the zero-trimming applied to the
            // original price.
            tvPrice.setText((panicItemBean.getPromotionPrice()));
            // An empty or null original price hides the struck-through label instead of showing a
            // bare currency sign.
            if (TextUtils.isEmpty(panicItemBean.getSkuPrice())) {
                tvOldPrice.setVisibility(View.GONE);
            } else {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText("¥" + NumberUtils.subZeroAndDot(panicItemBean.getSkuPrice()));
            }
            GlideUtil.load(ivProductImage.getContext(), panicItemBean.getPicUrl(), ivProductImage);
            // Reset to hidden on every bind because a reused holder may still show it for a
            // sold-out item; the null check lets layouts without this view work.
            if (ivSaleStatus != null) {
                ivSaleStatus.setVisibility(View.GONE);
            }
            // Started mode shows the per-person limit text, an active-style button and a progress
            // bar instead of the total-stock label.
            if (isStart) {
                btnGrab.setTextColor(Color.WHITE);
                tvBuyLimit.setText(panicItemBean.getIndividualStr());
                tvTotalStoke.setVisibility(View.GONE);
                spvBar.setVisibility(View.VISIBLE);
                // The bar receives all-stock as the total and saleStock as the current count.
                spvBar.setTotalAndCurrentCount(panicItemBean.getAllStock(), panicItemBean.getSaleStock());
                btnGrab.setBackgroundResource(R.drawable.lqg_btn_doing);

                // lackOfStock 0 makes the button read "去看看" with no icon and shows the status
                // image, and a tap then opens product detail; any other value, e.g. 3, shows "马上抢"
                // with a cart icon, and a tap adds to cart or buys.
                if (panicItemBean.getLackOfStock() == 0) {
                    btnGrab.setText("去看看");
                    // Clears an icon that a reused holder may still carry from an in-stock item.
                    btnGrab.setCompoundDrawables(null, null, null, null);
                    if (ivSaleStatus != null) {
                        ivSaleStatus.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnGrab.setText("马上抢");
                    Drawable drawableLeft = ContextCompat.getDrawable(view.getContext(), R.drawable.activity_icon_shoppingcar_white);
                    btnGrab.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                }
            } else {
                tvTotalStoke.setVisibility(View.VISIBLE);
                spvBar.setVisibility(View.GONE);

                // %d needs an integer count, e.g. an all-stock of 200 renders "共200份"; a format
                // failure is caught by the catch below.
                tvTotalStoke.setText(String.format("共%d份", panicItemBean.getAllStock()));
                tvBuyLimit.setTextColor(ContextCompat.getColor(tvBuyLimit.getContext(), R.color.color_eckill_attention));
                // For example, a notice count of 35 renders "35人已关注".
                tvBuyLimit.setText(String.format("%d人已关注", panicItemBean.getNoticeCount()));
                // noticeStatus 0 shows the white "提醒我" button with the time icon; any nonzero
                // value shows "已设提醒" in the attention color with no icon, matching the toggle
                // logic in the click handler.
                if (panicItemBean.getNoticeStatus() == 0) {
                    btnGrab.setText("提醒我");
                    btnGrab.setTextColor(Color.WHITE);
                    btnGrab.setBackgroundResource(R.drawable.lqg_btn_notstarte);

                    Drawable drawableLeft = ContextCompat.getDrawable(view.getContext(), R.drawable.lqg_icon_time);
                    btnGrab.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                } else {
                    btnGrab.setTextColor(ContextCompat.getColor(tvBuyLimit.getContext(), R.color.color_eckill_attention));
                    btnGrab.setText("已设提醒");
                    btnGrab.setBackgroundResource(R.drawable.lqg_btn_notstarte2);

                    btnGrab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        } catch (Exception e) {
            // Exceptions stop binding and are printed; views not yet updated keep their earlier
            // content.
            e.printStackTrace();
        }
    }

    /**
     * 提醒点击
     *
     * @param panicItemBean 商品
     * @param position      位置
     */
    private void gioRemindClick(PanicItemBean panicItemBean, String position) {
        try {
            // mpId fills both the SKU and product id keys, while the page id and amount are sent
            // empty.
            HashMap<String, String> gioMap = new HashMap<>();
            gioMap.put("flowArea_var", "APP来抢购提醒我ICON");
            gioMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            gioMap.put("skuId_var", panicItemBean.getMpId());
            gioMap.put("productId_var", panicItemBean.getMpId());
            gioMap.put("position_var", position);
            gioMap.put("pageId_var", "");
            gioMap.put("productName_var", panicItemBean.getSkuName());
            // 商品数量
            gioMap.put("goodsAmount_var", "");
            // 商品单价
            gioMap.put("productTotlePrice_var", panicItemBean.getSkuPrice());
            // Sends the map under the reminder event key; any exception while building or sending
            // is printed and does not reach the click handler.
            GrowingIOUtils.growingOne("APPLQGtixingw", gioMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加购点击
     *
     * @param panicItemBean 商品
     * @param position      位置
     */
    private void gioAddCarClick(PanicItemBean panicItemBean, String position) {
        try {
            // Same properties as the reminder event except the flow area and event key, so the two
            // taps can be told apart in analytics.
            HashMap<String, String> gioMap = new HashMap<>();
            gioMap.put("flowArea_var", "APP来抢购加购按ICON");
            gioMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            gioMap.put("skuId_var", panicItemBean.getMpId());
            gioMap.put("productId_var", panicItemBean.getMpId());
            gioMap.put("position_var", position);
            gioMap.put("pageId_var", "");
            gioMap.put("productName_var", panicItemBean.getSkuName());
            // 商品数量
            gioMap.put("goodsAmount_var", "");
            // 商品单价
            gioMap.put("productTotlePrice_var", panicItemBean.getSkuPrice());
            // Sent only after addCar has been called on a non-null listener; exceptions are
            // printed and do not stop the cart tracking point that follows.
            GrowingIOUtils.growingOne("APPLQGjiagou", gioMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
