/*
 * Binds one flash-sale product card in a list and reacts to taps on it. bind copies a
 * PanicItemBean into the name, subtitle, images, stock bar, prices and grab button, then starts a
 * countdown to a given start time. The constructor's click handlers read the item stored by the
 * last bind. The grab button either opens the product detail page or hands the item to the
 * inherited listener to add to the cart or buy now. Each running countdown is registered with the
 * owning adapter under the clock view, and removed again when the holder is rebound.
 */
package com.telrilor.activity.panicbuying.viewholder;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.telrilor.activity.R;
import com.telrilor.activity.panicbuying.adapter.PanicBuyTopAdapter;
import com.telrilor.activity.panicbuying.bean.PanicItemBean;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.TimerTaskHelper;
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
import com.telrilor.library.view.seckill.MyClockView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PanicTopViewHolder extends PanicBaseViewHolder {

    public View view;
    private ConstraintLayout clParent;
    private ImageView ivProductImage;
    private View bgView;
    private TextView tvProductName;
    private TextView tvProductSubName;
    private AmountTextView tvPrice;
    private TextView tvOldPrice;
    private SaleProgressView spvBar;
    private DrawableLeftButton btnGrab;
    private ImageView ivProductTag;
    private TextView tvBuyLimit;
    private MyClockView mcvTime;

    /**
     * At most one countdown per holder. Every bind cancels it and unregisters it from the adapter
     * before a new one starts, so a recycled holder never drives its clock from an earlier item's
     * countdown.
     */
    private CountDownTimer timer;

    /**
     * Keeps the adapter's timer registry in step: addTimer and removeTimer are both keyed by
     * mcvTime.
     */
    private PanicBuyTopAdapter panicBuyTopAdapter;
    /**
     * Item from the most recent bind. It is null until the first bind, and both click handlers
     * return early while it is null.
     */
    private PanicItemBean panicItemBean;
    private ImageView ivSaleStatus;

    public PanicTopViewHolder(View view, PanicBuyTopAdapter panicBuyTopHeaderFragmentAdapter) {
        super(view);
        // All lookups share one try block. If one of them throws, the later fields stay null, and
        // the NullPointerExceptions that follow in bind are caught there.
        try {
            this.panicBuyTopAdapter = panicBuyTopHeaderFragmentAdapter;
            this.view = view;
            clParent = getView(R.id.cl_parent);
            ivProductImage = getView(R.id.iv_product_img);
            bgView = getView(R.id.v_bg);
            tvProductName = getView(R.id.tv_product_name);
            tvProductSubName = getView(R.id.tv_product_sub_name);
            tvPrice = getView(R.id.tv_price);
            tvOldPrice = getView(R.id.tv_old_price);
            spvBar = getView(R.id.spv_bar);
            btnGrab = getView(R.id.btn_grab);
            ivProductTag = getView(R.id.iv_product_tag);
            tvBuyLimit = getView(R.id.tv_buy_limit);
            mcvTime = getView(R.id.mcv_time);
            // setFlags replaces the paint's whole flag set, so anti-aliasing is set again next to
            // the strike-through.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ivSaleStatus = getView(R.id.iv_sale_status);
            btnGrab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps that AntiShakeUtils marks as invalid are dropped before any
                    // tracking or navigation.
                    if (AntiShakeUtils.isInvalidClick(v)) {
                        return;
                    }
                    if (panicItemBean == null) return;
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("seckill",panicItemBean.getMpId(),"add_cart","");
                    // A lackOfStock of 0 is the same test bind uses to show the "去看看" label. A tap
                    // then opens the product detail page, just like a card tap, instead of buying.
                    if (panicItemBean.getLackOfStock() == 0) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("MPID", panicItemBean.getMpId());
                        mBundle.putString("SOURCEPAGE", "来抢购");
                        mBundle.putString("SOURCEAREA", "来抢购");
                        // The position is read when the tap happens, not when the item was bound,
                        // so it reflects any shift in the list since then.
                        mBundle.putString("SOURCEPOSITION", String.valueOf(getAdapterPosition()));
                        mBundle.putString("GOODSCHANNEL", "电商");
                        mBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("来抢购", "", "", "APP", ""));
                        JumpUtils.toActivity("lyf://productdetail", mBundle);
                    } else {
                        // A buyType of 1 means add to cart, with the whole card view passed as the
                        // anchor, followed by the add-to-cart tracking event. Any other value
                        // calls buyNow with the button as the anchor. Nothing happens if no
                        // listener is set.
                        if (panicItemBean.getBuyType() == 1) {
                            if (onPanicBuyListener != null) {

                                onPanicBuyListener.addCar(PanicTopViewHolder.this.view, panicItemBean);
                                gioAddCarClick(panicItemBean);
                            }
                        } else {
                            if (onPanicBuyListener != null) {
                                onPanicBuyListener.buyNow(btnGrab, panicItemBean);
                            }
                        }
                    }
                }
            });

            // The card tap goes through ViewClickProxy. Unlike the grab button, it always
            // navigates to the detail page, whatever the stock state.
            view.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (panicItemBean != null) {
                        TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("seckill",panicItemBean.getMpId(),"card_click","");
                        Bundle mBundle = new Bundle();
                        mBundle.putString("MPID", panicItemBean.getMpId());
                        mBundle.putString("SOURCEPAGE", "来抢购");
                        mBundle.putString("SOURCEAREA", "来抢购");
                        mBundle.putString("SOURCEPOSITION", String.valueOf(getAdapterPosition()));
                        mBundle.putString("GOODSCHANNEL", "电商");
                        mBundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("来抢购", "", "", "APP", ""));
                        JumpUtils.toActivity("lyf://productdetail", mBundle);
                        gioProductItemClick(panicItemBean);
                    }
                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bind(final PanicItemBean panicItemBean, long mStartTimeCurrentDay) {
        try {
            this.panicItemBean = panicItemBean;
            // Only the row at adapter position 0 shows the background view. Every other row hides
            // it with GONE, so a recycled first-row holder does not keep it.
            if (getAdapterPosition() == 0) {
                bgView.setVisibility(View.VISIBLE);
            } else {
                bgView.setVisibility(View.GONE);
            }
            // The prefix is wrapped in a one-element list so the same span helper can draw it
            // before skuName, with 16dp and 4dp size arguments.
            List<String> resultList= new ArrayList<String>();
            resultList.add(panicItemBean.getSkuNamePrefix());
            UiUtils.getStringSpanByList(tvProductName.getContext(), tvProductName, resultList, DensityUtils.dp2px(tvProductName.getContext(),16), DensityUtils.dp2px(tvProductName.getContext(),4), panicItemBean.getSkuName());
            // When performance icons exist, they are copied into a new list and drawn before the
            // subtitle. With an empty title, the spacing argument drops to 0dp and the text is "".
            // Without icons, the title is set as plain text.
            if (panicItemBean.getPerformanceIconList() != null && panicItemBean.getPerformanceIconList().size() > 0) {
                List<String> list = new ArrayList<>();
                list.addAll(panicItemBean.getPerformanceIconList());
                if(!TextUtils.isEmpty(panicItemBean.getProductTitle())){
                    UiUtils.getStringSpanTextByList(tvProductSubName.getContext(), tvProductSubName, list, DensityUtils.dp2px(tvProductName.getContext(),10), DensityUtils.dp2px(tvProductName.getContext(),6),panicItemBean.getProductTitle());
                }else{
                    UiUtils.getStringSpanTextByList(tvProductSubName.getContext(), tvProductSubName, list, DensityUtils.dp2px(tvProductName.getContext(),10), DensityUtils.dp2px(tvProductName.getContext(),0),"");
                }
            } else {
                tvProductSubName.setText(panicItemBean.getProductTitle());
            }
            GlideUtil.load(ivProductImage.getContext(), panicItemBean.getPicUrl(), ivProductImage);
            if (!TextUtils.isEmpty(panicItemBean.getPicSignUrl())) {
                ivProductTag.setVisibility(View.VISIBLE);
                GlideUtil.load(ivProductTag.getContext(), panicItemBean.getPicSignUrl(), ivProductTag);
            } else {
                ivProductTag.setVisibility(View.GONE);
            }
            // The sale progress bar gets allStock as the total and saleStock as the current count.
            spvBar.setTotalAndCurrentCount(panicItemBean.getAllStock(), panicItemBean.getSaleStock());
            // An empty skuPrice hides the struck-through old price. Otherwise the price is passed
            // through NumberUtils.subZeroAndDot and prefixed with "¥".
            if(TextUtils.isEmpty(panicItemBean.getSkuPrice())){
                tvOldPrice.setVisibility(View.GONE);
            }else {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText(String.format("¥%s", NumberUtils.subZeroAndDot(panicItemBean.getSkuPrice())));
            }
            tvPrice.setText(panicItemBean.getPromotionPrice());
            tvBuyLimit.setText(panicItemBean.getIndividualStr());
            // Clears the previous countdown before a new one is set up. Skipping this would leave
            // two timers writing to the same clock view.
            if (timer != null) {
                timer.cancel();
                timer = null;
                panicBuyTopAdapter.removeTimer(mcvTime);
            }
            // The remaining time is the start time minus the server time that TimerTaskHelper
            // keeps under "PANIC_BUY". For example, a start of 10,000,000 and a server time of
            // 9,940,000 give 60,000 ms, a 60-second countdown ticking every 1000 ms. A zero or
            // negative result starts no timer and shows the clock view's finished state.
            long endTime = mStartTimeCurrentDay - TimerTaskHelper.getInstance().getServiceCurrentTime("PANIC_BUY");
            if (endTime>0) {
                timer = new CountDownTimer(endTime,  1000) {
                    @Override
                    public void onTick(long l) {
                        try {
                            if (mcvTime != null) {
                                // The clock is always given one second more than CountDownTimer
                                // reports. For example, a tick with 4,500 ms remaining sets 5,500.
                                mcvTime.setTimeByCalucate(l+1000);
                                mcvTime.updateView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            if (mcvTime != null) {
                                mcvTime.finishUpdateView();
                            }
                            // Clearing the field here lets the next bind skip the cancel and
                            // removeTimer step for a timer that has already ended.
                            timer = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The timer is registered with the adapter before it starts, so the adapter holds
                // it for every tick it delivers.
                panicBuyTopAdapter.addTimer(mcvTime, timer);
                timer.start();
            } else if (mcvTime != null) {
                mcvTime.finishUpdateView();
            }

            // The button label, its left icon and the sold-out status image all depend on
            // lackOfStock, matching the branch the grab button's click handler takes.
            if (panicItemBean.getLackOfStock() == 0) {
                btnGrab.setText("去看看");
                btnGrab.setCompoundDrawables(null, null, null, null);
                ivSaleStatus.setVisibility(View.VISIBLE);
            } else {
                ivSaleStatus.setVisibility(View.GONE);
                btnGrab.setText("马上抢");
                // Uses the drawable's intrinsic bounds. The plain setCompoundDrawables call above
                // only clears the icon, so it needs no bounds.
                btnGrab.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(view.getContext(), R.drawable.activity_icon_shoppingcar_white), null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the add-to-cart tracking event through GrowingIOUtils, with the item's mpId as both
     * the sku and product id. Only the grab button's buyType 1 path calls it, and any exception is
     * printed and ignored.
     */
    private void gioAddCarClick(PanicItemBean item) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("flowArea_var", "APP来抢购加购按ICON");
            // Fills in the id of the previous page from ActivityUtilsKt, so the event records
            // where the user came from.
            params.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            params.put("skuId_var", item.getMpId());
            params.put("productId_var", item.getMpId());
            params.put("position_var", "1");
            params.put("pageId_var", "");
            params.put("productName_var", item.getSkuName());
            params.put("goodsAmount_var", "");
            params.put("productTotlePrice_var", item.getSkuPrice());
            GrowingIOUtils.growingOne("APPLQGjiagou", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the card-tap tracking event. It has the same fields as the add-to-cart event, plus an
     * empty campaignName_var. Any exception is printed and ignored.
     */
    private void gioProductItemClick(PanicItemBean item) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("flowArea_var", "APP来抢购商品主图");
            params.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            params.put("skuId_var", item.getMpId());
            params.put("productId_var", item.getMpId());
            params.put("position_var", "1");
            params.put("pageId_var", "");
            params.put("productName_var", item.getSkuName());
            params.put("goodsAmount_var", "");
            params.put("productTotlePrice_var", item.getSkuPrice());
            params.put("campaignName_var", "");
            GrowingIOUtils.growingOne("APPLQGshangpzhut", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
