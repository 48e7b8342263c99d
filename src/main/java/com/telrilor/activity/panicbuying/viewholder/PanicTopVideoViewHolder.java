/*
 * Binds one flash-sale product row from a PanicItemBean and runs that row's inline video. The
 * bound item fills the name, prices, stock bar, buy button and a countdown clock. The constructor
 * wires every click and touch handler once, and they all read the panicItemBean field that bind
 * sets later, so they do nothing until bind has run. The video framework drives the row through
 * VideoViewHolderBase (preview, prePlay, videoProgress, autoPlay, getVideoUrl), switching between
 * the still preview image and the PlayerView. Each row's countdown timer is registered with the
 * owning adapter, and is cancelled and unregistered whenever the row is rebound.
 */
package com.telrilor.activity.panicbuying.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.exoplayer2.ui.PlayerView;
import com.telrilor.activity.R;
import com.telrilor.activity.panicbuying.adapter.PanicBuyTopAdapter;
import com.telrilor.activity.panicbuying.bean.PanicItemBean;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.helper.TimerTaskHelper;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.NetUtils;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.Utils;
import com.telrilor.library.video.VideoCheckHelper;
import com.telrilor.library.video.VideoViewHolderBase;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.SaleProgressView;
import com.telrilor.library.view.button.DrawableLeftButton;
import com.telrilor.library.view.seckill.MyClockView;

/**
 * 顶部商品
 */
public class PanicTopVideoViewHolder extends PanicBaseViewHolder implements VideoViewHolderBase {

    private TextView tvProductName, tvProductSubName, tvOldPrice, tvBuyLimit;
    private AmountTextView tvPrice;
    private SaleProgressView spvBar;
    private PlayerView playerView;

    private DrawableLeftButton btnGrab;

    private View bgView;

    private ImageView ivSaleStatus, preview, ivProductTag, ivStart, ivVoice;

    /**
     * Owning adapter; bind uses it to register each new countdown timer and unregister the
     * previous one against mcvTime.
     */
    private PanicBuyTopAdapter panicBuyTopAdapter;

    /**
     * Countdown for the current item; replaced on every bind, and set to null in onFinish once it
     * runs out.
     */
    private CountDownTimer timer;
    private MyClockView mcvTime;
    /**
     * Item shown by this row; the constructor's listeners read it at event time, so they see
     * whatever bind assigned last.
     */
    private PanicItemBean panicItemBean;

    private SeekBar progressBar;

    /**
     * Same object as itemView; it is the anchor passed to addCar and the context source for the
     * cart drawable.
     */
    private View view;

    public PanicTopVideoViewHolder(View itemView, PanicBuyTopAdapter panicBuyTopAdapter) {
        super(itemView);
        // Any exception during view lookup or listener setup is swallowed here, so the listeners
        // after the failing step are never attached.
        try {
            this.panicBuyTopAdapter = panicBuyTopAdapter;
            view = itemView;
            playerView = (PlayerView) getView(R.id.iv_product_img);
            bgView = (View) getView(R.id.v_bg);
            tvProductName = (TextView) getView(R.id.tv_product_name);
            tvProductSubName = (TextView) getView(R.id.tv_product_sub_name);
            tvPrice = (AmountTextView) getView(R.id.tv_price);
            tvOldPrice = (TextView) getView(R.id.tv_old_price);
            spvBar = (SaleProgressView) getView(R.id.spv_bar);
            btnGrab = (DrawableLeftButton) getView(R.id.btn_grab);
            ivSaleStatus = (ImageView) getView(R.id.iv_sale_status);
            preview = (ImageView) getView(R.id.preview);
            ivProductTag = (ImageView) getView(R.id.iv_product_tag);
            ivStart = (ImageView) getView(R.id.iv_start);
            ivVoice = (ImageView) getView(R.id.iv_voice);
            progressBar = (SeekBar) getView(R.id.pb_video);
            tvBuyLimit = (TextView) getView(R.id.tv_buy_limit);
            mcvTime = (MyClockView) getView(R.id.mcv_time);
            // setFlags replaces the paint's existing flags, so anti-aliasing is set again
            // alongside the strike-through.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            btnGrab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShakeUtils.isInvalidClick(v)) {
                        //禁止连续点击
                        return;
                    }
                    if (panicItemBean == null) {
                        return;
                    }
                    // Fetched by router path on every click and may be null; only the add-to-cart
                    // branch checks it.
                    DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                    // Rows with getLackOfStock() of 0 show "去看看" in bind, and the button opens
                    // product detail just as a tap on the row does.
                    if (panicItemBean.getLackOfStock() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("MPID", panicItemBean.getMpId());
                        bundle.putString("SOURCEPAGE", "来抢购");
                        bundle.putString("SOURCEAREA", "来抢购");
                        bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("来抢购", "", "", "APP", ""));
                        JumpUtils.toActivity("lyf://productdetail", bundle);
                    } else if (panicItemBean.getBuyType() == 1) {
                        if (onPanicBuyListener != null) {
                            onPanicBuyListener.addCar(view, panicItemBean);
                            if (dotService != null) {
                                //来抢购
                                UbtPageData data = new UbtPageData();
                                data.pcd = panicItemBean.getMpId();
                                data.pnum = getAdapterPosition() + "";
                                dotService.addEvent("seckill", "5", data);
                            }
                        }
                    } else {
                        if (onPanicBuyListener != null) {
                            onPanicBuyListener.buyNow(btnGrab, panicItemBean);
                        }
                    }
                }
            });

            itemView.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (panicItemBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("MPID", panicItemBean.getMpId());
                        bundle.putString("SOURCEPAGE", "来抢购");
                        bundle.putString("SOURCEAREA", "来抢购");
                        bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("来抢购", "", "", "APP", ""));
                        JumpUtils.toActivity("lyf://productdetail", bundle);
                    }
                }
            }));

            // Toggles the bean's autoPlay flag and tells VideoCheckHelper the new state. Pausing
            // cancels any pending fade, so the play icon stays on screen. Resuming shows the stop
            // icon and schedules the fade runnable for 2000 ms later.
            ivStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (panicItemBean != null) {
                        boolean autoPlay = panicItemBean.isVideoAutoPlay();
                        if (autoPlay) {
                            if (playerView != null) {
                                playerView.removeCallbacks(runnable);
                            }
                            ivStart.setImageResource(R.drawable.lib_commoditydetails_icon_play);
                        } else {
                            ivStart.setImageResource(R.drawable.lib_commoditydetails_icon_stop);
                            if (playerView != null) {
                                playerView.postDelayed(runnable, 2000);
                            }
                        }
                        panicItemBean.setVideoAutoPlay(!autoPlay);//播放暂停视频
                        VideoCheckHelper.getInstance().play(!autoPlay);
                    }
                }
            });

            // Handles only ACTION_UP, and returning true consumes every touch event on the player.
            // It first cancels any pending auto-hide, then sets the icon to match the current
            // state. A visible button fades out over 500 ms and becomes GONE. A hidden one fades
            // in and is scheduled to hide again after 2500 ms, which is the 500 ms fade plus 2000
            // ms on screen.
            playerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        playerView.removeCallbacks(runnable);
                        if (panicItemBean != null) {
                            boolean autoPlay = panicItemBean.isVideoAutoPlay();
                            if (autoPlay) {
                                ivStart.setImageResource(R.drawable.lib_commoditydetails_icon_stop);
                            } else {
                                ivStart.setImageResource(R.drawable.lib_commoditydetails_icon_play);
                            }
                        }
                        if (ivStart.getVisibility() == View.VISIBLE) {
                            ObjectAnimator alpha = ObjectAnimator.ofFloat(ivStart, "alpha", 1, 0);
                            alpha.setDuration(500);
                            alpha.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    super.onAnimationEnd(animator);
                                    ivStart.setVisibility(View.GONE);
                                }
                            });
                            alpha.start();
                        } else {
                            ivStart.setVisibility(View.VISIBLE);
                            // The fade-in starts from alpha 0 because earlier fade-outs leave
                            // ivStart fully transparent.
                            ObjectAnimator alpha = ObjectAnimator.ofFloat(ivStart, "alpha", 0, 1);
                            alpha.setDuration(500);
                            alpha.start();
                            playerView.postDelayed(runnable, 2500);
                        }
                    }
                    return true;
                }
            });

            // Voice state lives in the shared VideoCheckHelper, so the icon is flipped together
            // with that global setting rather than per item.
            ivVoice.setOnClickListener(v1 -> {
                if (VideoCheckHelper.getInstance().isOpenVoice()) {
                    ivVoice.setImageResource(R.drawable.commoditydetails_icon_voice_close);
                    VideoCheckHelper.getInstance().openVoice(false);
                } else {
                    VideoCheckHelper.getInstance().openVoice(true);
                    ivVoice.setImageResource(R.drawable.commoditydetails_icon_voice_open);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Shared auto-hide task for ivStart: a 500 ms fade to alpha 0 followed by GONE. It is always
     * posted on playerView, so removeCallbacks(runnable) there cancels a pending hide from any of
     * the posting sites.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (ivStart == null) {
                return;
            }
            ObjectAnimator alpha = ObjectAnimator.ofFloat(ivStart, "alpha", 1, 0);
            alpha.setDuration(500);
            alpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (ivStart != null) {
                        ivStart.setVisibility(View.GONE);
                    }
                }
            });
            alpha.start();
        }
    };

    @Override
    public void bind(PanicItemBean panicItemBean, long endDate) {
        try {
            // The background view is shown only for the row at adapter position 0.
            if (getAdapterPosition() == 0) {
                bgView.setVisibility(View.VISIBLE);
            } else {
                bgView.setVisibility(View.GONE);
            }

            this.panicItemBean = panicItemBean;
            tvProductName.setText(panicItemBean.getSkuName());
            tvProductSubName.setText(panicItemBean.getProductTitle());
            GlideUtil.load(preview.getContext(), panicItemBean.getPicUrl(), preview);

            if (!TextUtils.isEmpty(panicItemBean.getPicSignUrl())) {
                ivProductTag.setVisibility(View.VISIBLE);
                GlideUtil.load(ivProductTag.getContext(), panicItemBean.getPicSignUrl(), ivProductTag);
            } else {
                ivProductTag.setVisibility(View.GONE);
            }

            // The SeekBar only mirrors playback through videoProgress; disabling it stops the user
            // from dragging it.
            progressBar.setEnabled(false);

            if (TextUtils.isEmpty(panicItemBean.getSkuPrice())) {
                tvOldPrice.setVisibility(View.GONE);
            } else {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText(String.format("¥%s", NumberUtils.subZeroAndDot(panicItemBean.getSkuPrice())));
            }
            tvPrice.setText(panicItemBean.getPromotionPrice());

            tvBuyLimit.setText(panicItemBean.getIndividualStr());

            // The total is the item's full stock and the current count is its sold stock.
            spvBar.setTotalAndCurrentCount(panicItemBean.getAllStock(), panicItemBean.getSaleStock());

            btnGrab.setBackgroundResource(R.drawable.lqg_btn_doing);

            // A recycled holder still owns the timer from its previous item; without this step
            // that timer would keep ticking into the same mcvTime and stay registered in the
            // adapter.
            if (timer != null) {
                timer.cancel();
                timer = null;
                panicBuyTopAdapter.removeTimer(mcvTime);
            }

            // Remaining time is endDate minus the server time kept by TimerTaskHelper under
            // "PANIC_BUY". For example, an endDate 90,000 ms past server time gives a 90 s
            // countdown with a tick every 1000 ms. If the value is zero or negative,
            // CountDownTimer goes straight to onFinish on start.
            long timeMill = endDate - TimerTaskHelper.getInstance().getServiceCurrentTime("PANIC_BUY");
            timer = new CountDownTimer(timeMill, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        if (mcvTime != null) {
                            // One second is added to the reported remaining time before it goes to
                            // the clock; for example, a tick with 9,990 ms left passes 10,990.
                            mcvTime.setTimeByCalucate(millisUntilFinished + 1000);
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
                        // Clearing the field means a later bind skips the cancel block, so
                        // removeTimer is not called for a timer that has already finished.
                        timer = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The timer is registered with the adapter before it is started.
            panicBuyTopAdapter.addTimer(mcvTime, timer);
            timer.start();

            // Button text, the cart icon and the sale-status badge follow the same
            // getLackOfStock() test that the grab click uses.
            if (panicItemBean.getLackOfStock() == 0) {
                btnGrab.setText("去看看");
                btnGrab.setCompoundDrawables(null, null, null, null);
                ivSaleStatus.setVisibility(View.VISIBLE);
            } else {
                ivSaleStatus.setVisibility(View.GONE);
                btnGrab.setText("马上抢");
                btnGrab.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(view.getContext(), R.drawable.activity_icon_shoppingcar_white), null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the still image and hides the player, play button, voice toggle and progress bar.
     */
    @Override
    public void preview() {
        preview.setVisibility(View.VISIBLE);
        ivStart.setVisibility(View.GONE);
        playerView.setVisibility(View.GONE);
        ivVoice.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public PlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public String getVideoUrl() {
        // Reads panicItemBean directly, so it must not be called before bind has assigned an item.
        return panicItemBean.getVideoUrl();
    }

    @Override
    public void prePlay(boolean isAfter) {
        preview.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        ivVoice.setVisibility(View.VISIBLE);
        if (VideoCheckHelper.getInstance().isOpenVoice()) {
            ivVoice.setImageResource(R.drawable.commoditydetails_icon_voice_open);
        } else {
            ivVoice.setImageResource(R.drawable.commoditydetails_icon_voice_close);
        }
        if (!isAfter) {
            ivStart.setAlpha(1);
            ivStart.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            // The toast appears only while the global Utils.isFirst is 1; it is then set to 0, so
            // later calls skip it until something sets the flag back to 1.
            if (!NetUtils.getWifiEnabled() && Utils.isFirst == 1) {
                ToastLibUtils.show("非wifi环境注意流量消耗");
                Utils.isFirst = 0;
            }
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getItemView() {
        return view;
    }

    @Override
    public void videoProgress(long position, long bufferedPosition, long duration) {
        // Positions arrive in milliseconds and the bar works in whole seconds. For example,
        // position 65,432, buffered 90,000 and duration 180,000 become progress 65, secondary 90
        // and max 180.
        progressBar.setProgress((int) (position / 1000));
        progressBar.setSecondaryProgress((int) (bufferedPosition / 1000));
        progressBar.setMax((int) (duration / 1000));
    }

    @Override
    public boolean autoPlay() {
        // Returns the bean flag that the ivStart button flips, so a user's pause or resume decides
        // whether the framework plays this row.
        return panicItemBean.isVideoAutoPlay();
    }
}
