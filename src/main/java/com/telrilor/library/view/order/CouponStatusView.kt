/*
 * Shows an order's coupon state through a status label, an amount label and a trailing "more"
 * icon, driven by one of three status codes. The constructor inflates the layout, reads the
 * status, icon and icon margin from XML attributes, and applies them with a fixed 13sp text size.
 * setStatusType picks which of tvStatus and amountTv is visible and styled, and records
 * currentStatusType. Later text and size calls act on the child that status chose, so the status
 * must be set before the text size.
 */
package com.telrilor.library.view.order

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrilor.library.R
import com.telrilor.library.view.AmountTextView

/**
 * 通用文本视图
 */
class CouponStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        // 默认值
        private const val DEFAULT_ICON_MARGIN_DP = 0f
        private const val DEFAULT_TEXT_SIZE_SP =  13f

        // 状态类型
        const val STATUS_NO_COUPON = 0        // 无可用优惠券
        const val STATUS_AVAILABLE_COUPONS = 1 // 有优惠券可用
        const val STATUS_APPLIED_COUPON = 2    // 已应用优惠券
    }

    private val tvStatus: TextView
    private val amountTv: AmountTextView

    private val ivMore: ImageView

    /**
     * Starts at no-coupon; only setStatusType writes it, and always to one of the three constants.
     */
    private var currentStatusType = STATUS_NO_COUPON // 当前状态类型

    init {
        // 初始化根布局
        LayoutInflater.from(context).inflate(R.layout.order_status_text_view_layout, this, true)

        // 初始化子View
        tvStatus = findViewById(R.id.tv_status)
        amountTv = findViewById(R.id.amount_tv)
        ivMore = findViewById(R.id.iv_more)

        // Attributes come from the OrderStatusTextView styleable; the finally block recycles the
        // array even if a read throws.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.OrderStatusTextView, defStyleAttr, 0)
        try {
            // 读取XML属性值
            val statusType = ta.getInt(R.styleable.OrderStatusTextView_status_type, STATUS_NO_COUPON)
            val iconResId = ta.getResourceId(R.styleable.OrderStatusTextView_more_icon, R.drawable.lib_arrow_right)
            val iconMarginPx = ta.getDimension(
                R.styleable.OrderStatusTextView_more_icon_margin,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ICON_MARGIN_DP, resources.displayMetrics)
            )

            // 应用XML属性
            setStatusType(statusType)
            // Runs after setStatusType so the default size lands on the label that the status made
            // visible.
            setTextSizeSp(DEFAULT_TEXT_SIZE_SP)
            setMoreIcon(iconResId)
            // The default margin of 0dp converts to 0px; toInt drops any fractional pixel.
            setIconMarginPx(iconMarginPx.toInt())
        } finally {
            ta.recycle()
        }
    }
    fun setText(type: Int) {
        // Type 0 only restyles and keeps the built-in no-coupon label. Any other type goes through
        // the three-argument form with empty text and the default size. An out-of-range type such
        // as 7 therefore becomes no-coupon, and then its label is set to empty text.
        if (type == 0){
            setStatusType(type)
        }else{
            setText(type,"",DEFAULT_TEXT_SIZE_SP)
        }
    }

    /**
     * 单独设置文本内容
     */
    fun setText(type: Int,text: String, sizeSp: Float) {
        // Order matters: the status goes first so the given text replaces any preset label, and
        // the size then goes to the child that is now active.
        setStatusType(type)
        setText(text)
        setTextSizeSp(sizeSp)
    }

    /**
     * 设置状态类型及对应的UI展示
     */
    private fun setStatusType(statusType: Int) {
        // Any value outside 0..2, for example -1, falls back to no-coupon.
        currentStatusType = when (statusType) {
            STATUS_NO_COUPON, STATUS_AVAILABLE_COUPONS, STATUS_APPLIED_COUPON -> statusType
            else -> STATUS_NO_COUPON // 非法值默认为无可用
        }

        when (currentStatusType){
            STATUS_NO_COUPON->{
                tvStatus.visibility = VISIBLE
                amountTv.visibility = GONE

                tvStatus.text = "无可用"
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.c999999))
                tvStatus.setTypeface(Typeface.DEFAULT,Typeface.NORMAL)
            }
            STATUS_AVAILABLE_COUPONS ->{
                tvStatus.visibility = VISIBLE
                amountTv.visibility = GONE
                // The available state keeps whatever text tvStatus already has; only its colour
                // and weight change.
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.mainColor))
                tvStatus.setTypeface(Typeface.DEFAULT,Typeface.BOLD)
            }
            STATUS_APPLIED_COUPON ->{
                tvStatus.visibility = GONE
                amountTv.visibility = VISIBLE
                amountTv.setTextColor(ContextCompat.getColor(context, R.color.mainColor))
                amountTv.setTypeface(Typeface.DEFAULT_BOLD,Typeface.BOLD)
            }
        }
    }

    /**
     * 获取当前的状态类型
     */
    fun getStatusType(): Int = currentStatusType

    /**
     * 设置文本内容
     */
    private fun setText(text: CharSequence){
        // Writes both children whichever one is visible, so the text is already in place if the
        // status later switches to the other child.
        tvStatus.text = text
        amountTv.text = text
    }

    /**
     * 设置文本大小（SP单位）
     */
    private fun setTextSizeSp(spValue: Float) {
        // 实现SP到PX的精确转换
        val pxValue = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            spValue,
            resources.displayMetrics
        )
        setTextSizePx(pxValue)
    }
    private fun setTextSizePx(pxValue: Float) {
        // Only the child tied to the current status is resized; the other child keeps its previous
        // size.
        if (currentStatusType ==0){
            tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxValue)
        }else if (currentStatusType ==1){
            tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxValue)
        }else if(currentStatusType ==2){
            amountTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxValue)
        }
    }

    /**
     * 设置更多图标资源
     */
    fun setMoreIcon(resId: Int) {
        // Zero is ignored, leaving the previous image in place.
        if (resId != 0) ivMore.setImageResource(resId)
    }

    /**
     * 设置图标左边距（DP单位）
     */
    fun setIconMarginDp(dpValue: Int) {
        // Example: 8dp at density 2.0 becomes 16px before it is stored as the left margin.
        setIconMarginPx(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue.toFloat(),
                resources.displayMetrics
            ).toInt()
        )
    }

    /**
     * 设置图标左边距（PX单位）
     */
    private fun setIconMarginPx(marginPx: Int) {
        val lp = ivMore.layoutParams as MarginLayoutParams
        lp.leftMargin = marginPx
        ivMore.layoutParams = lp
    }
}
