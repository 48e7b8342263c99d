/*
 * A cart bar view that shows a ShopCartBean summary and passes taps on its cart icons, tip icon,
 * rule text and order button to callbacks set by the caller. Taps on the icons and the order
 * button also send a GrowingIO event. initData stores the bean in mCloudStoreCartBean, and every
 * click handler and tracking method reads that field when the tap happens, so they always see the
 * latest data. While the view is visible, it registers its current cart icon with
 * ShopCartAnimatorManager as the animation target and clears the target when hidden.
 */
package com.telrilor.library.view.shopcartview

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.telrilor.library.R
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.manager.ShopCartAnimatorManager
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.view.AmountTextView

/**
 * 购物车控件
 */
class CloudStoreShopCartView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCloudStoreShopCartView(context, attrs) {
    /**
     * Nullable; destroy and onDetachedFromWindow both detach its listeners and cancel it if one is
     * set.
     */
    private var animator: ValueAnimator? = null
    /**
     * Each view is looked up only on first access, so the layout from bindLayoutId must already be
     * inflated by then.
     */
    private val tvPrice by lazy { findViewById<AmountTextView?>(R.id.tv_price) }
    private val tvShopCartNum by lazy { findViewById<TextView?>(R.id.tvShopCartNum) }
    private val tvShopCartRule by lazy { findViewById<TextView>(R.id.tv_shopcart_rule) }
    private val tvNotSelectProduct by lazy { findViewById<TextView>(R.id.tv_not_select_product) }
    private val imageTips by lazy { findViewById<ImageView>(R.id.image_tips) }
    private val imageFloatShopCart by lazy { findViewById<ImageView?>(R.id.imageFloatShopCart) }
    private val mConstraintLayout by lazy { findViewById<View>(R.id.mConstraintLayout) }
    private val tvPlaceOrder by lazy { findViewById<TextView>(R.id.tvPlaceOrder) }
    private val imageShopCart by lazy { findViewById<ImageView?>(R.id.imageShopCart) }
    private val viewDefault by lazy { findViewById<ImageView?>(R.id.viewDefault) }
    /**
     * Holds the last bean passed to initData; null stands for the empty cart state.
     */
    var mCloudStoreCartBean: ShopCartBean? = null
    override val bindLayoutId: Int
        get() = R.layout.lib_cloud_store_shopcart_view

    override fun initData(summaryBean: ShopCartBean?) {
        mCloudStoreCartBean = summaryBean
        val summary = summaryBean?.summary
        // The filled state needs both the bean and its summary; otherwise the texts are cleared,
        // the count is hidden and the order button is drawn at half alpha.
        if (summaryBean != null && summary != null) {
            tvPrice?.text="¥${summary?.amount}"
            tvShopCartNum?.visibility = VISIBLE
            // The displayed count is capped: a totalNum of 150 shows "99+", while 99 shows "99".
            tvShopCartNum?.text = "${if (summary.totalNum > 99) "99+" else summary.totalNum}"
            tvShopCartRule?.text = summaryBean.freeShippingRule
            imageTips.visibility = VISIBLE
            tvNotSelectProduct.visibility = GONE
            tvPlaceOrder.alpha=1.0F
        } else {
            imageTips.visibility = GONE
            tvNotSelectProduct.visibility = VISIBLE
            tvPlaceOrder.alpha=0.5F
            tvPrice?.text=""
            tvShopCartRule?.text = ""
            tvShopCartNum?.visibility = GONE
        }
        // An empty listener makes the container clickable, so taps on it are consumed instead of
        // reaching views behind it.
        mConstraintLayout?.setOnClickListener { }
    }

    /**
     * 创建动画
     */
    private fun createAnimator(v: View, start: Int, end: Int): ValueAnimator {
        // Animates the width of v in pixels from start to end over 300 ms at a linear rate. Each
        // frame it reassigns layoutParams so a new layout is requested; the caller must start the
        // animator.
        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val layoutParams = v.layoutParams
            layoutParams.width = value
            v.layoutParams = layoutParams
        }
        return animator
    }

    override fun setViewState(imageShopCartVisibility: Int, mConstraintLayoutVisibility: Int) {
    }

    override fun onClickJumpShopCartList(listener: () -> Unit) {
        // The caller's listener runs first, then the tracking event is sent with the bean held at
        // tap time.
        imageShopCart?.setOnClickListener {
            listener()
            gioClickShopCar()
        }
    }

    /**
     * Uses the system display metrics rather than this view's context; for example, 10 dp at
     * density 3.0 gives 30f.
     */
    fun dpToPx(dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            Resources.getSystem().displayMetrics
        )
    }

    override fun onClickJumpShopCartListByShopCat(listener: () -> Unit) {
        imageFloatShopCart?.setOnClickListener {
            listener()
            gioClickShopCar()
        }
    }

    override fun onClickJumpConfirmOrder(listener: () -> Unit) {
        tvPlaceOrder?.setOnClickListener {
            val summary = mCloudStoreCartBean?.summary
            // Without a bean or summary the amount is 0, so the positive check below blocks both
            // navigation and the buy event.
            var amount =
                if (mCloudStoreCartBean != null && summary != null) summary.amount else 0.000
            if (amount > 0f) {
                listener()
                gioClickBuy()
            }
        }
    }

    /**
     * Listeners are removed before cancel so that cancel does not fire any end or cancel
     * callbacks.
     */
    override fun destroy() {
        animator?.removeAllListeners()
        animator?.cancel()
    }

    override fun getShopCartView(): ImageView? {
        // When the container is GONE, viewDefault serves as the animation target; otherwise
        // imageShopCart does.
        return if (mConstraintLayout?.visibility == GONE) {
            viewDefault
        } else {
            imageShopCart
        }
    }

    override fun onClickTipsByShopCat(listener: (String, String) -> Unit) {
        // The tip icon and the rule text give the same callback: the CMS path (or "" if it is
        // missing) and the rules text. Nothing happens while shippingRules is null.
        imageTips?.setOnClickListener {
            val shippingRules = mCloudStoreCartBean?.shippingRules
            if (shippingRules != null) {
                listener(
                    mCloudStoreCartBean?.shippingCmsPath ?: "",
                    parseShippingRulesWithGson(shippingRules)
                )
            }
        }
        tvShopCartRule?.setOnClickListener {
            val shippingRules = mCloudStoreCartBean?.shippingRules
            if (shippingRules != null) {
                listener(
                    mCloudStoreCartBean?.shippingCmsPath ?: "",
                    parseShippingRulesWithGson(shippingRules)
                )
            }
        }
    }

    /**
     * Joins the lines of each rule with newlines and appends the rules with no separator between
     * them; for example, [["a","b"],["c"]] gives "a\nbc".
     */
    private fun parseShippingRulesWithGson(shippingRules: List<ShopCartBean.ShippingRulesBean>): String {
        var sb = StringBuilder()
        shippingRules.forEach {
            sb.append(it.lines?.joinToString("\n") ?: "")
        }
        return sb.toString()
    }

    /**
     * 监听购物车控件是否显示
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        //当购物车显示时，将目标View的引用添加到ShopCartAnimatorManager，用于执行动画效果
        if (isVisible) {
            // The target is read only at this moment, so a later change in the container's
            // visibility does not move it until visibility changes again.
            ShopCartAnimatorManager.setTarget(getShopCartView())
        } else {
            ShopCartAnimatorManager.clearTarget()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.removeAllListeners()
        animator?.cancel()
    }

    /**
     * 点击购物车图标埋点
     */
    private fun gioClickShopCar() {
        // The keys are fixed strings, and the values come from the bean held when the tap happens.
        val map = mutableMapOf<String, String>()
        map["flowArea_var"] = "APP外卖购物车Icon"
        map["pre Tracking_var"] = getPreviousPageId()
        map["goodsAmount_var"] = "${mCloudStoreCartBean?.summary?.totalNum ?: ""}"
        map["skuId_var"] = ""
        map["productTotlePrice_var"] = "${mCloudStoreCartBean?.summary?.amount}"
        GrowingIOUtils.growingOne("APPWMgouwuche", map)
    }

    /**
     * 点击立即购买埋点
     */
    private fun gioClickBuy() {
        // Sends the same fields as the icon event plus a function name, under a different event
        // id.
        val map = mutableMapOf<String, String>()
        map["flowArea_var"] = "APP首页购物车Icon"
        map["pre Tracking_var"] = getPreviousPageId()
        map["goodsAmount_var"] = "${mCloudStoreCartBean?.summary?.totalNum ?: ""}"
        map["skuId_var"] = ""
        map["productTotlePrice_var"] = "${mCloudStoreCartBean?.summary?.amount ?: ""}"
        map["functionName_var"] = "下单按钮"
        GrowingIOUtils.growingOne("APPWMxiadan", map)
    }
}
