/*
 * Shows the first cloud-store flash-sale product card: it fills the views from a PanicItemBean,
 * runs a per-card countdown, and switches the grab button between add-to-cart and opening the
 * detail page. The init block looks up the views once and sets the click handlers. bind stores the
 * current bean, which those handlers read later, so clicks always act on the most recently bound
 * item. Each bind cancels the previous CountDownTimer and re-registers the new one with
 * PanicBuyTopAdapter through removeTimer and addTimer.
 */
package com.telrilor.activity.panicbuying.cloudstore.viewholder

import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrilor.activity.R
import com.telrilor.activity.panicbuying.adapter.PanicBuyTopAdapter
import com.telrilor.activity.panicbuying.bean.PanicItemBean
import com.telrilor.activity.panicbuying.viewholder.PanicBaseViewHolder
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.helper.TimerTaskHelper
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.NumberUtils
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.SaleProgressView
import com.telrilor.library.view.button.DrawableLeftButton
import com.telrilor.library.view.seckill.MyClockView
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 云超秒杀商品（第一个）:第一个Item
 */
class CSPanicTopViewHolder(val view: View, private val panicBuyTopAdapter: PanicBuyTopAdapter) : PanicBaseViewHolder(view) {
    private var ivProductImage: ImageView? = null
    private var bgView: View? = null
    private var tvProductName: TextView? = null
    private var tvProductSubName: TextView? = null
    private var tvPrice: AmountTextView? = null
    private var tvOldPrice: TextView? = null
    private var spvBar: SaleProgressView? = null
    private var btnGrab: DrawableLeftButton? = null
    private var ivProductTag: ImageView? = null
    private var tvBuyLimit: TextView? = null
    /**
     * Public so code outside this holder can reach the clock; bind's timer writes to it on every
     * tick.
     */
    var mcvTime: MyClockView? = null
    /**
     * Stays null until the first bind, so clicks before then do nothing.
     */
    private var panicItemBean: PanicItemBean? = null
    /**
     * Holds at most one running countdown; bind cancels it before starting another.
     */
    var timer: CountDownTimer? = null
    private var ivSaleStatus: ImageView? = null

    init {
        // Any failed view cast or lookup is caught and printed, which leaves the rest of the setup
        // skipped.
        try {
            ivProductImage = getView(R.id.iv_product_img) as ImageView?
            //背景
            bgView = getView(R.id.v_bg)
            //商品名
            tvProductName = getView(R.id.tv_product_name) as TextView?
            //商品副标题
            tvProductSubName = getView(R.id.tv_product_sub_name) as TextView?
            tvPrice = getView(R.id.tv_price) as AmountTextView?
            //原价
            tvOldPrice = getView(R.id.tv_old_price) as TextView?
            //进度
            spvBar = getView(R.id.spv_bar) as SaleProgressView?
            //抢购按钮
            btnGrab = getView(R.id.btn_grab) as DrawableLeftButton?
            ivProductTag = getView(R.id.iv_product_tag) as ImageView?
            //限购
            tvBuyLimit = getView(R.id.tv_buy_limit) as TextView?
            mcvTime = getView(R.id.mcv_time) as MyClockView?

            //原价增加删除线
            tvOldPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

            ivSaleStatus = getView(R.id.iv_sale_status) as ImageView?

            btnGrab?.onClick(1000) {
                panicItemBean?.apply {
                    // lackOfStock of 0 is the case bind labels "去看看" and marks with the
                    // sale-status image, so here the button opens the detail page instead of
                    // adding to the cart.
                    if (lackOfStock == 0) {//抢已售完商品
                        val bundle = Bundle().apply {
                            putString("SMPID", smpId)
                            putString("SOURCEPAGE", "秒杀")
                            putString("SOURCEAREA", "秒杀")
                            // adapterPosition is read at click time, so it reflects the card's
                            // current position.
                            putString("SOURCEPOSITION", adapterPosition.toString())
                            putParcelable("GIO_DATA", GIOSourcePageInfo(commodityContent = "来抢购", sourceType = "APP"))
                        }
                        JumpUtils.toActivity("lyf://csproductdetail", bundle)
                    } else {//未售完
                        // Any other lackOfStock value hands the product image and bean to the
                        // listener for the add-to-cart flow.
                        onPanicBuyListener?.addCar(ivProductImage, this)
                    }
                }
            }
            // A tap on the card body always opens the detail page, whatever the stock state.
            view.onClick(1000) {
                panicItemBean?.apply {
                    val bundle = Bundle().apply {
                        putString("SMPID", smpId)
                        putString("SOURCEPAGE", "秒杀")
                        putString("SOURCEAREA", "秒杀")
                        putString("SOURCEPOSITION", adapterPosition.toString())
                        putParcelable("GIO_DATA", GIOSourcePageInfo(commodityContent = "来抢购", sourceType = "APP"))
                    }
                    JumpUtils.toActivity("lyf://csproductdetail", bundle)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun bind(panicItemBean: PanicItemBean?, endTime: Long) {
        try {
            // Saved first so the click handlers set up in init act on this item.
            this.panicItemBean = panicItemBean
            /*背景*/
            bgView?.visibility = if (adapterPosition == 0) View.VISIBLE else View.GONE
            tvProductName?.text = panicItemBean?.skuName
            tvProductSubName?.text = panicItemBean?.productTitle
            /*图片*/
            GlideUtil.load(ivProductImage?.context, panicItemBean?.picUrl, ivProductImage)
            /*图片角标*/
            if (panicItemBean?.picSignUrl.isNullOrEmpty()) {
                ivProductTag?.visibility = View.GONE
            } else {
                ivProductTag?.visibility = View.VISIBLE
                GlideUtil.load(ivProductTag?.context, panicItemBean?.picSignUrl, ivProductTag)
            }

            // A missing allStock or saleStock falls back to 100 or 1.
            spvBar?.setTotalAndCurrentCount(panicItemBean?.allStock ?: 100, panicItemBean?.saleStock ?: 1)
            /*商品价格*/
            if (panicItemBean?.skuPrice.isNullOrEmpty()) {
                tvOldPrice?.visibility = View.GONE
            } else {
                tvOldPrice?.visibility = View.VISIBLE
                tvOldPrice?.text = "¥%s".format(NumberUtils.subZeroAndDot(panicItemBean?.skuPrice))
            }
            tvPrice?.setText(panicItemBean?.promotionPrice)
            tvBuyLimit?.text = panicItemBean?.individualStr

            // A recycled holder may still own a running timer from an earlier item, so it is
            // cancelled before the clock is reused.
            timer?.cancel()
            timer = null
            //倒计时处理
            //以当前为基准，获取持续时间,持续时间=结束时间-当前时间
            panicBuyTopAdapter.removeTimer(mcvTime)
            // Remaining time is measured against the server time kept under "CS_PANIC_BUY". For
            // example, an end time 90,000 ms ahead gives a 90,000 ms countdown. At zero or below,
            // no timer starts and the clock is shown as finished.
            var time = endTime - TimerTaskHelper.getInstance().getServiceCurrentTime("CS_PANIC_BUY")
            if (time > 0) {
                timer = object : CountDownTimer(time, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // The clock is given one extra second. With 4,300 ms left, it is set from
                        // 5,300 ms.
                        mcvTime?.setTimeByCalucate(millisUntilFinished + 1000)
                        mcvTime?.updateView()
                    }

                    override fun onFinish() {
                        mcvTime?.finishUpdateView()
                        // Clearing the field after the finish update stops the next bind from
                        // cancelling a timer that has already ended.
                        timer = null
                    }
                }
                // Registering with the adapter pairs with the removeTimer call made on the next
                // bind.
                panicBuyTopAdapter.addTimer(mcvTime, timer)
                timer?.start()
            } else {
                mcvTime?.finishUpdateView()
            }
            // A null bean falls into the else branch, so it shows "马上抢" with the cart icon.
            if (panicItemBean != null && panicItemBean.lackOfStock == 0) {
                btnGrab?.setText("去看看")
                btnGrab?.setCompoundDrawables(null, null, null, null)
                ivSaleStatus?.visibility = View.VISIBLE
            } else {
                ivSaleStatus?.visibility = View.GONE
                btnGrab?.setText("马上抢")
                // The icon is set with its intrinsic bounds because setCompoundDrawables in the
                // sold-out branch only cleared the drawables.
                btnGrab?.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(view.context, R.drawable.activity_icon_shoppingcar_white), null, null, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
