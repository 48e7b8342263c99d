/*
 * Shows the money summary for an order confirmation screen. It covers the goods amount, a total
 * discount with an expandable discount list, coupon and shipping coupon states, a shipping fee
 * with an expandable delivery list, the amount saved and the amount to pay. The init block
 * inflates the layout, looks up every child view and wires the taps once, before any data call.
 * bindData is the main entry: it passes a PriceInfo to the setters, and each setter picks its own
 * visibility from null, empty or non-positive values. Expand state lives only in the child views'
 * visibility. The shipping rules text sits in fields that the rules dialog reads when its icon is
 * tapped.
 */
package com.telrilor.library.view.order

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.library.R
import com.telrilor.library.adapter.DeliveryFeeAdapter
import com.telrilor.library.adapter.ProductDiscountAdapter
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.dialog.ShippingRulesDialog
import com.telrilor.library.view.widget.RoundConstraintLayout

/**
 * 订单确认页面费用汇总View（圆角背景）
 *
 * 功能：
 * - 商品费用、优惠、运费等费用项展示
 * - 总优惠点击可展开优惠详情
 * - 运费点击可展开配送地址费用详情
 * - 优惠券和运费券状态展示
 * - 支持优惠券、运费券点击触发回调
 * - 点击运费规则图标弹出运费规则弹窗
 *
 */
class OrderConfirmMoneyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundConstraintLayout(context, attrs, defStyleAttr) {

    private val tvGoodsAmount: AmountTextView
    private val tvTotalDiscount: AmountTextView
    private val discountContainer: ConstraintLayout
    private val rvDiscountDetails: RecyclerView
    /** 优惠券状态（普通文字状态） */
    private val tvCouponValue: CouponStatusView
    private val tvShippingFee: AmountTextView
    /** 运费规则图标，点击弹出运费规则弹窗 */
    private val ivShippingFeeRule: ImageView

    private val tvShippingCouponLabel: TextView
    /** 运费券状态（普通文字状态） */
    private val tvShippingCouponValue: CouponStatusView
    private val rvShippingDeliveryDetails: RecyclerView
    private val tvTotalSave: AmountTextView
    private val tvTotalSaveLabel: TextView
    private val tvTotalPrice: AmountTextView
    private val shippingFeeContainer: View

    // 数据适配器
    private val discountAdapter = ProductDiscountAdapter()
    /**
     * Both adapters are created once and reused. Each bind swaps their contents through setNewData
     * and never replaces the adapter.
     */
    private val deliveryAdapter = DeliveryFeeAdapter()

    /** 传给运费规则弹窗的展示标志 */
    private var isShowBottomDetail: Boolean = false

    // 点击回调
    /** 优惠券点击回调 */
    var onCouponClickListener: (() -> Unit)? = null
    /** 运费券点击回调 */
    var onShippingCouponClickListener: (() -> Unit)? = null


    /** 运费配置页面路径 */
    private var shippingCmsPath: String? = null
    /** 运费规则具体描述 */
    private var shippingRulesDesc: String? = null

    /**
     * The layout is inflated with attachToRoot true before any findViewById, because every view
     * field is looked up among this view's own children.
     */
    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.order_confirm_money_item, this, true)

        // 初始化视图
        tvGoodsAmount = findViewById(R.id.tv_goods_amount)
        tvTotalDiscount = findViewById(R.id.tv_total_discount)
        discountContainer = findViewById(R.id.discount_container)
        rvDiscountDetails = findViewById(R.id.rv_discount_details)
        tvCouponValue = findViewById(R.id.tv_coupon_value)
        tvShippingFee = findViewById(R.id.tv_shipping_fee)
        ivShippingFeeRule = findViewById(R.id.iv_shipping_fee_rule)
        tvShippingCouponLabel = findViewById(R.id.tv_shipping_coupon_label)
        tvShippingCouponValue = findViewById(R.id.tv_shipping_coupon_value)
        rvShippingDeliveryDetails = findViewById(R.id.rv_shipping_delivery_details)
        tvTotalSave = findViewById(R.id.tv_total_save)
        tvTotalSaveLabel = findViewById(R.id.tv_total_save_label)
        tvTotalPrice = findViewById(R.id.tv_total_price)
        shippingFeeContainer = findViewById(R.id.shipping_fee_container)


        // 设置点击事件
        tvTotalDiscount.setOnClickListener { toggleDiscountDetails() }
        tvShippingFee.setOnClickListener { toggleShippingFeeDetails() }
        // Coupon taps only forward to the public callbacks. When no callback is set, the tap does
        // nothing.
        tvCouponValue.setOnClickListener { onCouponClickListener?.invoke() }
        tvShippingCouponValue.setOnClickListener { onShippingCouponClickListener?.invoke() }
        ivShippingFeeRule.setOnClickListener { showShippingRulesDialog() }

        // 设置优惠明细列表
        rvDiscountDetails.layoutManager = LinearLayoutManager(context)
        rvDiscountDetails.adapter = discountAdapter
        // Nested scrolling is turned off on both lists so they do not take part in a scrolling
        // parent's nested scroll.
        rvDiscountDetails.isNestedScrollingEnabled = false

        rvShippingDeliveryDetails.layoutManager = LinearLayoutManager(context)
        rvShippingDeliveryDetails.adapter = deliveryAdapter
        rvShippingDeliveryDetails.isNestedScrollingEnabled = false

    }

    // ==================== 数据模型 ====================

    /**
     * 订单费用信息数据类
     *
     * @param goodsAmount 商品金额
     * @param totalDiscount 总优惠金额
     * @param discountList 优惠详情列表
     * @param couponAmount 优惠券抵扣金额
     * @param couponAvailable 可用优惠券数量
     * @param shippingFee 运费
     * @param shippingCouponAmount 运费券抵扣金额
     * @param shippingCouponAvailable 可用运费券数量
     * @param isShowShippingCoupon 是否展示运费券信息
     * @param shippingFeeList 配送地址费用详情列表
     * @param totalSave 赚取金额
     * @param totalPrice 支付金额
     */
    data class PriceInfo(
        val goodsAmount: String? = null,
        val totalDiscount: String? = null,
        val discountList: List<ProductDiscountAdapter.DiscountItem>? = null,
        val couponAmount: String? = null,
        val couponAvailable: Int = 0,
        val shippingFee: String? = null,
        val shippingCouponAmount: String? = null,
        val shippingCouponAvailable: Int = 0,
        val isShowShippingCoupon: Boolean = false,
        val shippingFeeList: List<DeliveryFeeAdapter.DeliveryItem>? = null,
        val totalSave: String? = null,
        val totalPrice: String? = null
    )

    // ==================== 数据绑定 ====================

    /**
     * 绑定订单费用数据
     *
     * @param data 订单费用信息
     */
    fun bindData(data: PriceInfo) {
        // 商品费用
        setGoodsAmount(data.goodsAmount)

        // 总优惠
        setTotalDiscount(data.totalDiscount)
        /**
         * A non-empty list makes the details visible on every bind, so the next tap on the total
         * discount collapses them.
         */
        setDiscountList(data.discountList)

        // 优惠券
        setCouponStatus(data.couponAvailable, data.couponAmount)

        // 运费
        data.shippingFee?.let { setShippingFee(it) }

        // 运费券
        setShippingCouponStatus(data.isShowShippingCoupon, data.shippingCouponAvailable, data.shippingCouponAmount)
        /**
         * Runs after setShippingCouponStatus. That call has already decided whether the shipping
         * container is hidden and whether the fee can be tapped.
         */
        setDeliveryList(data.shippingFeeList)

        // 总节省：大于0才展示
        data.totalSave?.let {
            // The text is set even when the row ends up hidden. A non-numeric string parses to
            // 0.0, so "12.50" shows both value and label while "0" or "abc" hides both.
            tvTotalSave.text = it
            val saveValue = it.toDoubleOrNull() ?: 0.0
            if (saveValue > 0) {
                tvTotalSave.visibility = View.VISIBLE
                tvTotalSaveLabel.visibility = View.VISIBLE
            } else {
                tvTotalSave.visibility = View.GONE
                tvTotalSaveLabel.visibility = View.GONE
            }
        } ?: run {
            // A null totalSave also hides the row. A null totalPrice or shippingFee instead leaves
            // the previous text in place.
            tvTotalSave.visibility = View.GONE
            tvTotalSaveLabel.visibility = View.GONE
        }

        // 支付金额
        data.totalPrice?.let { setTotalPrice(it) }

        // 运费规则数据，使用默认文案
        setShippingRulesData(
            cmsPath = "",
            rulesDesc = "购物满99元免15kg运费，超出15kg部分，加收1元/kg。小于99元，15kg内收10元运费；超出15kg部分，加收1元/kg。订单金额每增加100元，可减免10元运费。",
            showBottomDetail = true
        )
    }

    /**
     * 设置优惠券状态
     */
    private fun setCouponStatus(availableCount: Int, couponAmount: String?) {
        // A null or non-numeric amount counts as 0.0 and so falls through to the count or empty
        // state.
        val amountVal = couponAmount?.toDoubleOrNull() ?: 0.0
        when {
            // Both conditions must hold. For example, 3 available with amount "5" shows "-¥5",
            // while 3 available with amount "0" shows "3张可用".
            availableCount > 0 && amountVal > 0 -> {
                // 已抵扣：显示金额
                tvCouponValue.setText(2, "-¥$couponAmount", 16f)
            }

            // Here the amount is zero or unparsable but coupons exist, so the count is shown.
            availableCount > 0 -> {
                // 有可用优惠券：显示数量提示
                tvCouponValue.setText(1, "${availableCount}张可用", 13f)
            }

            else -> {
                // 无可用优惠券
                tvCouponValue.setText(0)
            }
        }
    }

    /**
     * 设置运费券状态（普通状态）
     * @param isShowShippingCoupon 是否展示运费券信息
     * @param availableCount 可用运费券数量
     * @param shippingCouponAmount 运费券抵扣金额
     */
    private fun setShippingCouponStatus(
        isShowShippingCoupon: Boolean,
        availableCount: Int,
        shippingCouponAmount: String?
    ) {
        // 不展示运费券时，隐藏运费明细并禁用运费的展开入口
        if (!isShowShippingCoupon) {
            // Hiding the container and disabling the fee text together stops any later tap from
            // expanding it. Clearing the drawables removes the arrow hint.
            shippingFeeContainer.visibility = View.GONE
            tvShippingFee.isEnabled = false
            tvShippingFee.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            return
        }

        tvShippingFee.isEnabled = true
        // The arrow follows the container's current visibility, so a rebind keeps the icon
        // consistent with whatever the user last expanded.
        val arrowRes = if (shippingFeeContainer.visibility == View.VISIBLE) {
            R.drawable.icon_up
        } else {
            R.drawable.common_btn_arrow_greydown
        }
        tvShippingFee.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0)

        // Uses the same three-way rule as setCouponStatus, with smaller text sizes: amount
        // applied, count available, or empty state 0.
        val amountVal = shippingCouponAmount?.toDoubleOrNull() ?: 0.0
        when {
            availableCount > 0 && amountVal > 0 -> {
                tvShippingCouponValue.setText(2, "-¥$shippingCouponAmount", 14f)
            }

            availableCount > 0 -> {
                tvShippingCouponValue.setText(1, "${availableCount}张可用", 12f)
            }

            else -> {
                tvShippingCouponValue.setText(0)
            }
        }
    }

    // ==================== 单独设置方法 ====================

    /**
     * 设置商品费用
     *
     * @param amount 商品金额
     */
    fun setGoodsAmount(amount: String?) {
        // Only null hides the value. An empty string is still shown as-is.
        if (amount != null) {
            tvGoodsAmount.text = amount
            tvGoodsAmount.visibility = View.VISIBLE
        } else {
            tvGoodsAmount.visibility = View.GONE
        }
    }

    /**
     * 设置总优惠金额
     *
     * @param discount 总优惠金额
     */
    private fun setTotalDiscount(discount: String?) {
        // Unparsable or non-positive values hide the whole discount container. For example, "8.5"
        // becomes "-¥8.5" and "0" is hidden.
        val discountValue = discount?.toDoubleOrNull() ?: 0.0

        if (discountValue > 0) {
            tvTotalDiscount.text = "-¥$discount"
            discountContainer.visibility = View.VISIBLE
        } else {
            discountContainer.visibility = View.GONE
        }
    }

    /**
     * 设置运费
     *
     * @param fee 运费
     */
    fun setShippingFee(fee: String?) {
        // A null fee is ignored, so the text from the last non-null call stays on screen.
        if (fee != null) {
            tvShippingFee.text = fee
        }
    }

    /**
     * 设置总节省金额
     *
     * @param save 总节省金额
     */
    fun setTotalSave(save: String?) {
        // Unlike the bindData path, any non-null string is shown here, including "0", and the
        // label's visibility is left untouched.
        if (save != null) {
            tvTotalSave.text = save
            tvTotalSave.visibility = View.VISIBLE
        } else {
            tvTotalSave.visibility = View.GONE
        }
    }

    /**
     * 设置总金额
     *
     * @param total 总金额
     */
    fun setTotalPrice(total: String?) {
        // A null total is ignored and the previous text stays.
        if (total != null) {
            tvTotalPrice.text = total
        }
    }

    /**
     * 设置优惠明细列表
     *
     * @param list 优惠明细列表
     */
    private fun setDiscountList(list: List<ProductDiscountAdapter.DiscountItem>?) {
        if (list.isNullOrEmpty()) {
            rvDiscountDetails.visibility = View.GONE
        } else {
            // The list is copied into a new mutable list, so the adapter works on its own copy and
            // not the caller's list.
            discountAdapter.setNewData(list.toMutableList())
            rvDiscountDetails.visibility = View.VISIBLE
        }
    }

    /**
     * 设置配送地址费用列表
     *
     * @param list 配送地址费用列表
     */
    private fun setDeliveryList(list: List<DeliveryFeeAdapter.DeliveryItem>?) {
        // A null or empty list hides the delivery rows. A non-empty one replaces the adapter data
        // and shows them.
        if (list.isNullOrEmpty()) {
            rvShippingDeliveryDetails.visibility = View.GONE
        } else {
            deliveryAdapter.setNewData(list.toMutableList())
            rvShippingDeliveryDetails.visibility = View.VISIBLE
        }
    }

    // ==================== 展开/收起逻辑 ====================

    /**
     * 切换优惠详情展开状态
     *
     * @return 切换后的展开状态（true=展开，false=收起）
     */
    private fun toggleDiscountDetails(): Boolean {
        // The current visibility is the only expand state. For example, VISIBLE becomes GONE with
        // the down arrow, and GONE becomes VISIBLE with the up arrow.
        val isExpanded = rvDiscountDetails.visibility == View.VISIBLE
        rvDiscountDetails.visibility = if (isExpanded) View.GONE else View.VISIBLE

        val arrowRes = if (isExpanded) {
            R.drawable.common_btn_arrow_greydown // 向下
        } else {
            R.drawable.icon_up     // 向上
        }
        tvTotalDiscount.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0)

        // The click listener in init ignores this return value.
        return !isExpanded
    }

    /**
     * 切换配送地址费用详情展开状态
     *
     * @return 切换后的展开状态（true=展开，false=收起）
     */
    private fun toggleShippingFeeDetails(): Boolean {
        // Works the same way as toggleDiscountDetails but on the whole shipping container. It is
        // only reachable while the fee text is enabled.
        val isExpanded = shippingFeeContainer.visibility == View.VISIBLE
        shippingFeeContainer.visibility = if (isExpanded) View.GONE else View.VISIBLE

        val arrowRes = if (isExpanded) {
            R.drawable.common_btn_arrow_greydown // 向下
        } else {
            R.drawable.icon_up     // 向上
        }
        tvShippingFee.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0)

        return !isExpanded
    }

    /**
     * 设置运费规则数据（点击帮助图标弹窗所需）
     *
     * @param cmsPath 运费配置页面路径
     * @param rulesDesc 运费规则具体描述
     * @param showBottomDetail 传给运费规则弹窗的展示标志
     */
    fun setShippingRulesData(
        cmsPath: String? = null,
        rulesDesc: String?,
        showBottomDetail: Boolean = false
    ) {
        // Only stores the values, and the dialog reads them at tap time. bindData calls this with
        // fixed text, an empty path and true on every bind, so custom rules must be set after
        // bindData to last.
        this.shippingCmsPath = cmsPath
        this.shippingRulesDesc = rulesDesc
        this.isShowBottomDetail = showBottomDetail
    }

    /**
     * 显示运费规则弹窗
     */
    private fun showShippingRulesDialog() {
        // If the view's context is not itself an Activity, the tap does nothing and no dialog is
        // created.
        val activity = context as? Activity ?: return
        val dialog = ShippingRulesDialog(activity)
        // Null fields are passed on as empty strings, so the dialog always receives non-null text.
        dialog.setData(
            this.shippingCmsPath ?: "",
            this.shippingRulesDesc ?: "",
            this.isShowBottomDetail
        ).show()
    }
}
