/*
 * Cart icon with a count badge, built in code rather than inflated, with XML attributes overriding
 * the default icon, badge style, offset and visibility. Once a product id and cart type are given,
 * the badge follows that product's SKU count, read from the routed ShopCartService for TYPE_MALL
 * or from CloudStoreShopCartManager otherwise. The view subscribes to count changes while attached
 * and unsubscribes on detach, so setMPid may be called before or after attachment. Counts are
 * shown as "x" plus the number, and zero hides the badge. Clicks go through a ViewClickProxy, and
 * startBadgeAnim runs the shared cart animation from the icon.
 */
package com.telrilor.library.view.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.library.R
import com.telrilor.library.commons.bean.addCart.OnSkuCountListener
import com.telrilor.library.commons.service.ShopCartService
import com.telrilor.library.manager.CloudStoreShopCartManager
import com.telrilor.library.manager.ShopCartAnimatorManager
import com.telrilor.library.proxy.ViewClickProxy
import com.telrilor.library.utils.DensityUtils

class BadgeCartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
         const val TYPE_MALL = 0
         const val TYPE_CS = 1
    }

    /**
     * Picks the count source: TYPE_MALL reads from service, and any other value reads from
     * csCarManager.
     */
    private var carType = 0

    val cartIconView: ImageView
    val badgeTextView: TextView
    /**
     * Product id whose count is shown. While it is null, attaching neither reads a count nor
     * subscribes.
     */
    private var mid: String? = null

    /**
     * Resolved by route path on first use and cast, so it is only looked up when a TYPE_MALL path
     * touches it.
     */
    private val service: ShopCartService by lazy {
        ARouter.getInstance().build("/library/ShopCartServiceImpl").navigation() as ShopCartService
    }
    private val csCarManager by lazy {
        CloudStoreShopCartManager.getInstance()
    }
    /**
     * Kept as one instance so that register and unregister receive the same object. Every change
     * re-reads the count for the current mid and carType.
     */
    private val onShopCountChangeListener = object : OnSkuCountListener {
        override fun onSkuCountChange() {
            mid?.let { mid->
                val count = if (carType == TYPE_MALL) service.getSkuCount(mid)  else csCarManager.getSkuCount(mid)
                updateBadgeCount(count.toString())
            }
        }
    }


    private var defaultBadgeOffsetX: Int = 0
    private var defaultBadgeOffsetY: Int = 0

    init {
        // 确保不会裁剪内容
        clipChildren = false
        clipToPadding = false

        // The negative 6dp offsets push the badge past the icon's top-right edge, which is why
        // clipping is turned off here and on the parent in onAttachedToWindow.
        defaultBadgeOffsetX = DensityUtils.dip2px(context, -6f)
        defaultBadgeOffsetY = DensityUtils.dip2px(context, -6f)
        cartIconView = ImageView(context).apply {
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        }

        badgeTextView = TextView(context).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER
            setPadding(
                DensityUtils.dip2px(context, 4f),
                DensityUtils.dip2px(context, 0f),
                DensityUtils.dip2px(context, 4f),
                DensityUtils.dip2px(context, 1f)
            )
            //设置默认背景
            setBackgroundResource(R.drawable.lib_shape_shopcart_tip)
            setTextColor(android.graphics.Color.WHITE)
            textSize = 9f
            minimumWidth = DensityUtils.dip2px(context, 12f)
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.END
            }
        }

        addView(cartIconView)
        addView(badgeTextView)

        // Attribute values override the defaults set on the children above. The typed array must
        // be recycled only after the last read.
        context.obtainStyledAttributes(attrs, R.styleable.BadgeCartView, defStyleAttr, 0).apply {
            val iconResId = getResourceId(R.styleable.BadgeCartView_cartIcon, R.drawable.lib_icon_add_cart)
            val size = getDimensionPixelSize(R.styleable.BadgeCartView_cartIconSize, 0)
            setCartIcon(iconResId, size)

            val badgeText = getString(R.styleable.BadgeCartView_badgeText)
            // Text from XML can show the badge, but badgeVisible below sets the final visibility,
            // and that defaults to hidden.
            if (!badgeText.isNullOrEmpty()) {
                updateBadgeText(badgeText)
            }

            // 设置默认背景
            val backgroundResId = getResourceId(
                R.styleable.BadgeCartView_badgeBackground,
                R.drawable.lib_shape_shopcart_tip
            )
            // An explicit 0 reference keeps the background already set.
            if (backgroundResId != 0) {
                badgeTextView.setBackgroundResource(backgroundResId)
            }

            badgeTextView.setTextColor(getColor(R.styleable.BadgeCartView_badgeTextColor, android.graphics.Color.WHITE))
            // The size is read as pixels, with 9dp converted as the default, so it is applied in
            // COMPLEX_UNIT_PX to avoid scaling it twice.
            badgeTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getDimensionPixelSize(R.styleable.BadgeCartView_badgeTextSize, DensityUtils.dip2px(context, 9f)).toFloat()
            )

            setBadgeOffset(
                getDimensionPixelSize(R.styleable.BadgeCartView_badgeOffsetX, defaultBadgeOffsetX),
                getDimensionPixelSize(R.styleable.BadgeCartView_badgeOffsetY, defaultBadgeOffsetY)
            )

            val badgeVisible = getBoolean(R.styleable.BadgeCartView_badgeVisible, false)
            badgeTextView.visibility = if (badgeVisible) View.VISIBLE else View.GONE

            recycle()
        }
    }

    private fun setCartIcon(iconResId: Int, size: Int = 0) {
        cartIconView.setImageResource(iconResId)
        // A size of 0 keeps wrap_content. Any positive size replaces the layout params with a
        // square of that many pixels.
        if (size > 0) {
            cartIconView.layoutParams = FrameLayout.LayoutParams(size, size)
        }
    }

    @JvmOverloads
    fun startBadgeAnim(callback: ((Boolean)->Unit)?= null) {
        // With no animation target, the callback gets false and nothing animates. Otherwise the
        // shared animator starts from the icon and reports true when it ends.
        ShopCartAnimatorManager.getBestTarget()?:run{
            callback?.invoke(false)
            return
        }
        with(ShopCartAnimatorManager.getInstance()){
            setStartPosition(cartIconView)
            ContextCompat.getDrawable(context, R.drawable.circle_shape_main_color)?.let {
                setAnimationDrawable(it)
            }
            setAnimViewSize(context,12f,12f)
            setOnAnimationEndListener {
                callback?.invoke(true)
            }
            startAnimation(context)
        }
    }

    private fun updateBadgeCount(count: String?) {
        // Null or non-numeric text counts as 0 and hides the badge. For example, "3" passes on and
        // is shown as "x3".
        val numericCount = count?.toIntOrNull() ?: 0
        if (numericCount == 0) {
            hideBadge()
        } else {
            updateBadgeText(count)
        }
    }

    private fun updateBadgeText(text: String?) {
        // Handles decimal text too, so "0.0" hides the badge. "5" becomes "x5", while "x5" is kept
        // as it is.
        if (text.isNullOrEmpty() || text.toDoubleOrNull() == 0.0) {
            hideBadge()
        } else {
            badgeTextView.text = if (text.startsWith("x")) text else "x$text"
            showBadge()
        }
    }

    fun hideBadge() {
        badgeTextView.visibility = View.GONE
    }

    fun showBadge() {
        badgeTextView.visibility = View.VISIBLE
    }

    private fun setBadgeOffset(offsetX: Int, offsetY: Int) {
        (badgeTextView.layoutParams as LayoutParams).apply {
            marginEnd = offsetX
            topMargin = offsetY
        }.also {
            badgeTextView.layoutParams = it
        }
    }

    /**
     * When the view is not yet attached, the read and the subscription wait for
     * onAttachedToWindow.
     */
    fun setMPid(mpid: String?, carType : Int) {
        if (isAttachedToWindow) {
            unregisterSkuCountListener()
        }
        mid = mpid
        this.carType = carType
        if (isAttachedToWindow) {
            updateBadgeCount(getCurrentSkuCountStr())
            registerSkuCountListener()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.apply {
            clipChildren = false
            clipToPadding = false
        }

        if (mid != null) {
            updateBadgeCount(getCurrentSkuCountStr())
            registerSkuCountListener()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unsubscribes from whichever source the current carType selects.
        unregisterSkuCountListener()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Every listener, including null, is wrapped in ViewClickProxy with a 1500 ms argument.
        super.setOnClickListener(ViewClickProxy(l, 1500L, null))
    }

    /**
     * Reads the count for mid from the selected source as a string, which updateBadgeCount then
     * parses back to a number.
     */
    private  fun getCurrentSkuCountStr() = if (carType == TYPE_MALL) service.getSkuCount(mid).toString() else csCarManager.getSkuCount(mid).toString()

    private fun registerSkuCountListener() = if (carType == TYPE_MALL) service.registerSkuCountChangeListener(onShopCountChangeListener) else csCarManager.registerSkuCountChangeListener(onShopCountChangeListener)

    private fun unregisterSkuCountListener() = if (carType == TYPE_MALL) service.unregisterSkuCountChangeListener(onShopCountChangeListener) else csCarManager.unregisterSkuCountChangeListener(onShopCountChangeListener)
}
