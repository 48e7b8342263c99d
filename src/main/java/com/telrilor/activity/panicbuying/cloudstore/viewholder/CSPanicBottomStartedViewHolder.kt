/*
 * Fills one cloud-store flash-sale list row from a PanicItemBean and wires its taps. The row takes
 * one of two looks, on sale or not yet started, and the choice is fixed when the holder is built
 * from the time slot's status. init looks up the child views once and attaches click handlers.
 * Those handlers read the item most recently passed to bind, so they do nothing until bind has
 * run. The action button either opens the product detail, adds the item to the cart, or turns the
 * sale reminder on or off through onPanicBuyListener.
 */
package com.telrilor.activity.panicbuying.cloudstore.viewholder

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.telrilor.activity.R
import com.telrilor.activity.panicbuying.adapter.PanicBuyBottomAdapter
import com.telrilor.activity.panicbuying.bean.PanicItemBean
import com.telrilor.activity.panicbuying.bean.RushTimeBean
import com.telrilor.activity.panicbuying.viewholder.PanicBaseViewHolder
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.NumberUtils
import com.telrilor.library.utils.TrackingPointUtils
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.SaleProgressView
import com.telrilor.library.view.button.DrawableLeftButton
import com.telrilor.library.view.widget.RoundAngleImageView
import com.qmuiteam.qmui.kotlin.onClick

/**
 * saleTimeListBean is read only in init: once to set isStart, and again when the notice callbacks
 * capture it. A holder is therefore tied to one time slot, and a row for a different slot needs a
 * new holder.
 */
class CSPanicBottomStartedViewHolder(
    val view: View,
    saleTimeListBean: RushTimeBean.SaleTimeListBean?,
    val panicBuyBottomAdapter: PanicBuyBottomAdapter
) :
    PanicBaseViewHolder(view) {
    private var ivProductImage: RoundAngleImageView? = null
    private var tvProductName: TextView? = null
    private var tvProductSubName: TextView? = null
    private var tvPrice: AmountTextView? = null
    private var tvOldPrice: TextView? = null
    private var spvBar: SaleProgressView? = null
    private var tvTotalStoke: TextView? = null
    private var btnGrab: DrawableLeftButton? = null
    private var ivSaleStatus: ImageView? = null
    private var tvBuyLimit: TextView? = null
    /**
     * Stays null until the first bind, and both click handlers skip their work while it is null.
     */
    private var panicItemBean: PanicItemBean? = null

    //是否开始了
    private var isStart = false

    init {
        try {
            // A slot status of 0 counts as started. A null slot gives false, so the row takes the
            // not-started branch.
            isStart = saleTimeListBean?.status == 0
            ivProductImage = getView(R.id.iv_product_img) as RoundAngleImageView?
            tvProductName = getView(R.id.tv_product_name) as TextView?
            tvProductSubName = getView(R.id.tv_product_sub_name) as TextView?
            tvPrice = getView(R.id.tv_price) as AmountTextView?
            tvOldPrice = getView(R.id.tv_old_price) as TextView?
            spvBar = getView(R.id.spv_bar) as SaleProgressView?
            tvTotalStoke = getView(R.id.tv_total_stoke) as TextView?
            btnGrab = getView(R.id.btn_grab) as DrawableLeftButton?
            ivSaleStatus = getView(R.id.iv_sale_status) as ImageView?
            tvBuyLimit = getView(R.id.tv_buy_limit) as TextView?
            tvOldPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            // The 1000L argument goes to QMUI's onClick extension, which ignores repeat taps that
            // come within that interval.
            btnGrab?.onClick(1000L) {
                panicItemBean?.let {
                    val bundle = Bundle()
                    bundle.putString("SMPID",it.smpId)
                    bundle.putString("SOURCEPAGE","来抢购")
                    bundle.putString("SOURCEAREA","来抢购")

                    // The last argument is the button's current label, so the tracking data
                    // records whichever text bind set, such as 去看看 or 马上抢.
                    bundle.putParcelable("GIO_DATA",GIOSourcePageInfo(
                        "来抢购",null,null,"APP",btnGrab?.text?.toString()?:""
                    ))
                    if (isStart) {
                        // lackOfStock == 0 is the same case where bind shows 去看看 and the status
                        // image, so a tap opens the detail page instead of adding to the cart.
                        if (it.lackOfStock==0){
                            JumpUtils.toActivity("lyf://csproductdetail",bundle)
                        }else{
                            // The tracking event is sent before the cart callback, with seckill as
                            // the source and add_cart as the action.
                            TrackingPointUtils.trackingMallGoodsPoint("seckill" ,panicItemBean!!.mpId,"add_cart","")
                            onPanicBuyListener?.addCar(view, it)
                        }
                    } else {
                        // Reminder changes go ahead only when JumpUtils.needLogin() returns false;
                        // otherwise the tap has no further effect here.
                        if(!JumpUtils.needLogin()){
                            // noticeStatus 1 is the state bind labels 已设提醒, so a tap cancels the
                            // reminder; any other value adds one.
                            if (it.noticeStatus == 1) {
                                onPanicBuyListener.cancelNotice(view,
                                    saleTimeListBean, it, panicBuyBottomAdapter)
                            } else {
                                onPanicBuyListener.addNotice(view,
                                    saleTimeListBean, it, panicBuyBottomAdapter)
                            }
                        }
                    }
                }
            }

            // A tap anywhere on the row always opens the detail page, whether or not the sale has
            // started, and sends the adapter position as the source position.
            itemView.onClick(1000L) {
                panicItemBean?.let {
                    val bundle = Bundle()
                    bundle.putString("SMPID",it.smpId)
                    bundle.putString("SOURCEPAGE","秒杀")
                    bundle.putString("SOURCEAREA","秒杀")
                    bundle.putString("SOURCEPOSITION",adapterPosition.toString())


                    // Unlike the button's tracking data, this one carries no button text.
                    bundle.putParcelable("GIO_DATA",GIOSourcePageInfo("来抢购",null,null,"APP"))
                    JumpUtils.toActivity("lyf://csproductdetail",bundle)
                }

            }

        } catch (e: Exception) {
            // Any setup exception is printed and swallowed, so views that failed to load stay null
            // and the null-safe calls later skip them.
            e.printStackTrace()
        }
    }

    override fun bind(panicItemBean: PanicItemBean, endTime: Long) {
        try {
            // Stored so that later taps act on the item currently shown in this recycled row.
            this.panicItemBean = panicItemBean
            //商品名
            tvProductName?.text = panicItemBean.skuName
            //标题
            tvProductSubName?.text = panicItemBean.productTitle
            //促销价
            tvPrice?.text = panicItemBean.promotionPrice
            //原价
            if (!panicItemBean.skuPrice.isNullOrEmpty()) {
                tvOldPrice?.visibility = View.VISIBLE
                tvOldPrice?.text =
                    String.format("¥%s", NumberUtils.subZeroAndDot(panicItemBean.skuPrice))
            } else {
                tvOldPrice?.visibility = View.GONE
            }
            GlideUtil.load(ivProductImage?.context, panicItemBean.picUrl, ivProductImage)
            // Hidden on every bind because a recycled row may still show it from an earlier item;
            // only the started, lackOfStock == 0 case shows it again.
            ivSaleStatus?.visibility = View.GONE
            if (isStart) {
                btnGrab?.setTextColor(Color.WHITE)
                tvBuyLimit?.text = panicItemBean.individualStr
                tvTotalStoke?.visibility = View.GONE
                //进度条
                spvBar?.also {
                    it.visibility = View.VISIBLE
                    // The bar is first set to zero without animation and then animated to the sold
                    // count, so each bind fills from empty instead of from the previous row's
                    // value. For example, allStock 100 and saleStock 40 goes 100/0, then animates
                    // to 100/40.
                    spvBar?.setNeedAnim(false)
                    spvBar?.setTotalAndCurrentCount(panicItemBean.allStock, 0)
                    spvBar?.setNeedAnim(true)
                    spvBar?.setTotalAndCurrentCount(
                        panicItemBean.allStock,
                        panicItemBean.saleStock
                    )
                }

                // In both started cases the button gets the same background, while the label and
                // icon depend on stock.
                btnGrab?.setBackgroundResource(R.drawable.lqg_btn_doing)
                if (panicItemBean.lackOfStock == 0) {
                    btnGrab?.text = "去看看"
                    // The icon is cleared here because a recycled row may still carry the cart
                    // icon from the other case.
                    btnGrab?.setCompoundDrawables(null, null, null, null)
                    ivSaleStatus?.visibility = View.VISIBLE
                } else {
                    btnGrab?.text = "马上抢"
                    btnGrab?.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            view.context,
                            R.drawable.activity_icon_shoppingcar_white
                        ),
                        null,
                        null,
                        null
                    )
                }

            } else {
                tvTotalStoke?.visibility = View.VISIBLE
                spvBar?.visibility = View.GONE
                // %d needs an integer, so with allStock 50 this shows 共50份.
                tvTotalStoke?.text = String.format("共%d份", panicItemBean.allStock)
                tvBuyLimit?.setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.color_eckill_attention
                    )
                )
                // Before the start, the buy-limit line shows the follower count instead of the
                // purchase limit, for example 12 gives 12人已关注.
                tvBuyLimit?.text = String.format("%d人已关注", panicItemBean.noticeCount)
                if (panicItemBean.noticeStatus == 1) {
                    // Each reminder case sets the label, text colour, background and icon itself,
                    // so nothing carries over from the row's previous item.
                    btnGrab?.setTextColor(
                        ContextCompat.getColor(
                            tvBuyLimit!!.context,
                            R.color.color_eckill_attention
                        )
                    )
                    btnGrab?.text = "已设提醒"
                    btnGrab?.setBackgroundResource(R.drawable.lqg_btn_notstarte2)
                    btnGrab?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    // A row with no reminder set uses white text and a clock icon to prompt the
                    // user.
                    btnGrab?.text = "提醒我"
                    btnGrab?.setTextColor(Color.WHITE)
                    btnGrab?.setBackgroundResource(R.drawable.lqg_btn_notstarte)
                    btnGrab?.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            view.context,
                            R.drawable.lqg_icon_time
                        ),
                        null,
                        null,
                        null
                    )
                }
            }

        } catch (e: Exception) {
            // Binding errors are printed and swallowed, so a failure partway through leaves the
            // row partly updated.
            e.printStackTrace()
        }
    }
}
