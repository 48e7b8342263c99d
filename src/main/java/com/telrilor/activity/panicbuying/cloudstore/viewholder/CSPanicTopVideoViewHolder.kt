/*
 * Shows one flash-sale item with a product video as a list row: it fills in name, prices, tag
 * image, stock bar, a countdown clock and a buy button, and it implements VideoViewHolderBase so
 * the video logic can switch the row between a still preview and the PlayerView, push playback
 * progress into it, and ask whether it should autoplay. The listeners are wired once in init, but
 * they all read panicItemBean, which is set only by bind. Until bind has run, taps do nothing. The
 * bean's videoAutoPlay flag is the state shared between the start button, the touch overlay and
 * autoPlay. The private runnable fades out the start button after a delay, and every path that
 * schedules it first cancels or replaces the pending one.
 */
package com.telrilor.activity.panicbuying.cloudstore.viewholder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.ui.PlayerView
import com.telrilor.activity.R
import com.telrilor.activity.panicbuying.adapter.PanicBuyTopAdapter
import com.telrilor.activity.panicbuying.bean.PanicItemBean
import com.telrilor.activity.panicbuying.viewholder.PanicBaseViewHolder
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.helper.TimerTaskHelper
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.NetUtils
import com.telrilor.library.utils.NumberUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.Utils
import com.telrilor.library.video.VideoCheckHelper
import com.telrilor.library.video.VideoViewHolderBase
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.SaleProgressView
import com.telrilor.library.view.button.DrawableLeftButton
import com.telrilor.library.view.seckill.MyClockView
import com.qmuiteam.qmui.kotlin.onClick

/**
 * The adapter is kept so each bind can unregister the previous countdown for mcvTime and register
 * the new one.
 */
class CSPanicTopVideoViewHolder(val view: View, private val panicBuyTopAdapter: PanicBuyTopAdapter) : PanicBaseViewHolder(view), VideoViewHolderBase {
    private var playerView: PlayerView? = null
    private var panicItemBean: PanicItemBean? = null
    private var bgView: View? = null
    private var tvProductName: TextView? = null
    private var tvProductSubName: TextView? = null
    private var tvPrice: AmountTextView? = null
    private var tvOldPrice: TextView? = null
    private var spvBar: SaleProgressView? = null
    private var btnGrab: DrawableLeftButton? = null
    private var ivSaleStatus: ImageView? = null
    private var preview: ImageView? = null
    private var ivProductTag: ImageView? = null
    var ivStart: ImageView? = null
    private var ivVoice: ImageView? = null
    private var progressBar: SeekBar? = null
    private var tvBuyLimit: TextView? = null
    var mcvTime: MyClockView? = null
    /**
     * Only the countdown for the current bind lives here. bind cancels it before creating another,
     * and onFinish clears it.
     */
    var timer: CountDownTimer? = null

    init {
        try {
            playerView = getView(R.id.iv_product_img)
            bgView = getView(R.id.v_bg)
            tvProductName = getView(R.id.tv_product_name)
            tvProductSubName = getView(R.id.tv_product_sub_name)
            tvPrice = getView(R.id.tv_price)
            tvOldPrice = getView(R.id.tv_old_price)
            spvBar = getView(R.id.spv_bar)
            btnGrab = getView(R.id.btn_grab)
            ivSaleStatus = getView(R.id.iv_sale_status)
            preview = getView(R.id.preview)
            ivProductTag = getView(R.id.iv_product_tag)
            ivStart = getView(R.id.iv_start)
            ivVoice = getView(R.id.iv_voice)
            progressBar = getView(R.id.pb_video)
            tvBuyLimit = getView(R.id.tv_buy_limit)
            mcvTime = getView(R.id.mcv_time)

            // Turns on strike-through for the original price while keeping anti-aliasing, because
            // assigning flags replaces every earlier flag.
            tvOldPrice?.paint?.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            // Clicks are throttled to one per 1000 ms. When lackOfStock is 0 the button opens the
            // product detail page with the same bundle as a row tap, and otherwise it hands the
            // row view and bean to onPanicBuyListener to add to the cart.
            btnGrab?.onClick(1000L) {
                panicItemBean?.apply {
                    if (lackOfStock == 0) {  //售完去看看
                        val bundle = Bundle()
                        bundle.putString("SMPID", smpId)
                        bundle.putString("SOURCEPAGE", "秒杀")
                        bundle.putString("SOURCEAREA", "秒杀")
                        // adapterPosition is read at click time, so it reports where the row is
                        // now, not where it was bound.
                        bundle.putString("SOURCEPOSITION", adapterPosition.toString())
                        bundle.putParcelable("GIO_DATA", GIOSourcePageInfo("来抢购", null, null, "APP"))
                        JumpUtils.toActivity("lyf://csproductdetail", bundle)

                    } else {
                        onPanicBuyListener?.addCar(this@CSPanicTopVideoViewHolder.view, this)

                    }

                }
            }
            // A tap anywhere on the row outside the player opens product detail. Touches on the
            // player are consumed by onInitTouch and never get here.
            view.onClick(1000L) {
                panicItemBean?.apply {
                    val bundle = Bundle()
                    bundle.putString("SMPID", smpId)
                    bundle.putString("SOURCEPAGE", "秒杀")
                    bundle.putString("SOURCEAREA", "秒杀")
                    bundle.putString("SOURCEPOSITION", adapterPosition.toString())
                    bundle.putParcelable("GIO_DATA", GIOSourcePageInfo("来抢购", null, null, "APP"))
                    JumpUtils.toActivity("lyf://csproductdetail", bundle)

                }
            }
            // videoAutoPlay is read before it is flipped. If it was true, the pending hide is
            // cancelled and the play icon stays visible. If it was false, the stop icon shows and
            // the button hides after 2000 ms. The flipped value is then sent to VideoCheckHelper
            // to pause or resume.
            ivStart?.onClick {
                panicItemBean?.apply {
                    if (isVideoAutoPlay) {
                        playerView?.removeCallbacks(runnable)
                        ivStart?.setImageResource(R.drawable.lib_commoditydetails_icon_play)
                    } else {
                        ivStart?.setImageResource(R.drawable.lib_commoditydetails_icon_stop)
                        playerView?.postDelayed(runnable, 2000)
                    }
                    isVideoAutoPlay = !isVideoAutoPlay

                    //切换播放/暂停
                    VideoCheckHelper.getInstance().play(isVideoAutoPlay)
                }
            }
            playerView?.setOnTouchListener { v, event ->
                onInitTouch(v, event)
            }
            // The icon is picked from the voice state before it is toggled, so it matches the
            // state after the toggle: open becomes closed and shows the close icon. prePlay uses
            // the same mapping.
            ivVoice?.onClick {
                ivVoice?.setImageResource(
                    if (VideoCheckHelper.getInstance().isOpenVoice) {
                        R.drawable.commoditydetails_icon_voice_close
                    } else {
                        R.drawable.commoditydetails_icon_voice_open
                    }
                )
                VideoCheckHelper.getInstance().openVoice(!VideoCheckHelper.getInstance().isOpenVoice)
            }
        } catch (e: Exception) {
        }

    }
    override fun bind(panicItemBean: PanicItemBean?, endTime: Long) {
        try {
            // The background view appears only on the first row. Because rows are recycled, it has
            // to be reset on every bind.
            bgView?.visibility = if (adapterPosition == 0) View.VISIBLE else View.GONE
            this.panicItemBean = panicItemBean
            tvProductName?.text = panicItemBean?.skuName
            tvProductSubName?.text = panicItemBean?.productTitle
            GlideUtil.load(
                this@CSPanicTopVideoViewHolder.preview?.context,
                panicItemBean?.picUrl,
                this@CSPanicTopVideoViewHolder.preview
            )
            if (!TextUtils.isEmpty(panicItemBean?.picSignUrl)) {
                ivProductTag?.visibility = View.VISIBLE
                GlideUtil.load(
                    this@CSPanicTopVideoViewHolder.ivProductTag?.context,
                    panicItemBean?.picSignUrl,
                    this@CSPanicTopVideoViewHolder.ivProductTag
                )
            } else {
                ivProductTag?.visibility = View.GONE
            }
            // The seek bar only shows progress and is disabled, so the user can't drag it.
            progressBar?.isEnabled = false
            if (panicItemBean?.skuPrice.isNullOrEmpty()) {
                tvOldPrice?.visibility = View.GONE
            } else {
                tvOldPrice?.visibility = View.VISIBLE
                // Example: a skuPrice of "12.50" is assumed to be shortened by
                // NumberUtils.subZeroAndDot to "12.5", so the text becomes "¥12.5".
                tvOldPrice?.text = String.format("¥%s", NumberUtils.subZeroAndDot(panicItemBean?.skuPrice))
            }
            tvPrice?.text = panicItemBean?.promotionPrice
            tvBuyLimit?.text = panicItemBean?.individualStr
            // If the bean has no stock numbers, the bar falls back to a total of 100 and a sold
            // count of 0.
            spvBar?.setTotalAndCurrentCount(
                panicItemBean?.allStock ?: 100,
                panicItemBean?.saleStock ?: 0
            )
            //倒计时显示
            btnGrab?.setBackgroundResource(R.drawable.lqg_btn_doing)
            // A recycled holder may still have the countdown from its previous item. It is
            // cancelled and removed from the adapter before the new one is made, so two timers
            // never drive the same clock view.
            timer?.cancel()
            timer = null
            panicBuyTopAdapter?.removeTimer(mcvTime)
            // The duration is endTime minus server time, not device time. Example: 65,000 ms
            // remaining gives a timer that ticks every second.
            timer = object : CountDownTimer(
                endTime - TimerTaskHelper.getInstance()
                    .getServiceCurrentTime("CS_PANIC_BUY"), 1000L
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    try {
                        // One second is added before display. With 64,000 ms left, the clock is
                        // set from 65,000, probably so the first tick doesn't seem to skip a
                        // second.
                        mcvTime?.setTimeByCalucate(1000 + millisUntilFinished!!)
                        mcvTime?.updateView()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFinish() {
                    try {
                        mcvTime?.finishUpdateView()
                        // onFinish drops the field so the next bind has no finished timer to
                        // cancel.
                        this@CSPanicTopVideoViewHolder.timer = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            // The timer is registered with the adapter before it starts, so the adapter can find
            // it by mcvTime.
            timer?.apply {
                panicBuyTopAdapter?.addTimer(mcvTime, this@apply)
                this@CSPanicTopVideoViewHolder.timer?.start()
            }
            // When lackOfStock is 0, the button shows its alternate label with no icon and the
            // status badge appears. Every other value, including a null bean, gives the cart-icon
            // label and hides the badge. The click handler in init checks the same condition.
            if (panicItemBean != null && panicItemBean.lackOfStock == 0) {
                btnGrab?.text = "去看看"
                btnGrab?.setCompoundDrawables(
                    null,
                    null, null, null
                )
                ivSaleStatus?.visibility = View.VISIBLE
            } else {
                ivSaleStatus?.visibility = View.GONE
                btnGrab?.text = "抢购"
                btnGrab?.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(view.context, R.drawable.activity_icon_shoppingcar_white),
                    null,
                    null,
                    null
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This is the idle state: only the cover image is visible, and the start button, player, voice
     * toggle and progress bar are hidden.
     */
    override fun preview() {
        preview?.visibility = View.VISIBLE
        ivStart?.visibility = View.GONE
        playerView?.visibility = View.GONE
        ivVoice?.visibility = View.GONE
        progressBar?.visibility = View.GONE
    }

    override fun getPlayerView(): PlayerView? {
        return playerView
    }

    override fun getVideoUrl(): String? {
        return panicItemBean?.videoUrl
    }

    /**
     * This switches the row from the cover image to the player. state false means the video is not
     * playing, so the opaque start button returns and the progress bar hides. state true shows the
     * progress bar.
     */
    override fun prePlay(state: Boolean) {
        preview?.visibility = View.GONE
        playerView?.visibility = View.VISIBLE
        ivVoice?.visibility = View.VISIBLE
        ivVoice?.setImageResource(
            if (VideoCheckHelper.getInstance().isOpenVoice) {
                R.drawable.commoditydetails_icon_voice_open
            } else {
                R.drawable.commoditydetails_icon_voice_close
            }
        )
        if (!state) {
            ivStart?.alpha = 1f
            ivStart?.visibility = View.VISIBLE
            progressBar?.visibility = View.GONE
        } else {
            // Utils.isFirst is shared across all rows, so the mobile-data warning shows at most
            // once, for the first video that starts playing without Wi-Fi, until something sets
            // isFirst back to 1.
            if (!NetUtils.getWifiEnabled()&&Utils.isFirst==1){
                ToastLibUtils.show("非wifi环境注意流量消耗")
                Utils.isFirst=0
            }
            progressBar?.visibility = View.VISIBLE
        }

    }

    override fun getItemView(): View {
        return view
    }

    /**
     * Playback values come in milliseconds and are shown in whole seconds. Example: current
     * 12,500, buffered 30,000 and total 60,000 give progress 12, secondary 30 and max 60.
     */
    override fun videoProgress(currentProgress: Long, bufferCurrentProgress: Long, totalProgress: Long) {
        progressBar?.progress = (currentProgress / 1000).toInt()
        progressBar?.secondaryProgress = (bufferCurrentProgress / 1000).toInt()
        progressBar?.max = (totalProgress / 1000).toInt()
    }

    /**
     * This defaults to false when no bean is bound, so an unbound row never autoplays.
     */
    override fun autoPlay(): Boolean {
        return panicItemBean?.isVideoAutoPlay ?: false
    }

    /**
     * Only ACTION_UP is handled, but true is returned for every action. The PlayerView therefore
     * keeps the whole gesture, and the row's own click listener never fires for touches on the
     * video. The icon is set to match videoAutoPlay, and a visible start button fades out while a
     * hidden one fades in.
     */
    private fun onInitTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_UP -> {
                // The pending hide is always cancelled first. This stops an earlier scheduled fade
                // from hiding the button in the middle of this gesture's animation.
                playerView?.removeCallbacks(runnable)
                panicItemBean?.apply {
                    if (isVideoAutoPlay) {
                        ivStart?.setImageResource(R.drawable.lib_commoditydetails_icon_stop)
                    } else {
                        ivStart?.setImageResource(R.drawable.lib_commoditydetails_icon_play)
                    }
                }
                if (ivStart?.visibility == View.VISIBLE) {
                    val animator = ObjectAnimator.ofFloat(ivStart, "alpha", 1f, 0f)
                    animator.duration = 500
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            ivStart?.visibility = View.GONE
                        }
                    })
                    animator.start()
                } else {
                    ivStart?.visibility = View.VISIBLE
                    val animator = ObjectAnimator.ofFloat(ivStart, "alpha", 0f, 1f)
                    animator.duration = 500
                    animator.start()
                    // A start button that was just revealed fades out on its own after 2500 ms
                    // unless another tap cancels it.
                    playerView?.postDelayed(runnable, 2500)
                }
            }
        }
        return true
    }

    /**
     * This is the delayed auto-hide, posted on playerView. It fades the start button from opaque
     * to clear over 500 ms and then sets it to GONE, so the hidden button can no longer take
     * clicks.
     */
    private val runnable = Runnable {
        ivStart?.let {
            val animator = ObjectAnimator.ofFloat(ivStart, "alpha", 1f, 0f)
            animator.duration = 500
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    ivStart?.visibility = View.GONE
                }
            })
            animator.start()
        }
    }
}
