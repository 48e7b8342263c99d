/*
 * Shows the order's delivery address inline and, when the page scrolls so that less than half of
 * it stays on screen, shows a copy of the address in a separate view pinned at the top of the
 * parent's visible area. Attaching to the window calls startAutoCheck, which registers a scroll
 * listener and posts a first check. checkVisibility measures the visible share and calls
 * setFloating, which acts only when the state changes and then shows or hides the floating view.
 * setData fills the inline views and the shared address string, which the floating view reads each
 * time it is shown. Clicks on either copy go to onAddressClickListener.
 */
package com.telrilor.order.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.telrilor.library.commons.bean.order.ConfirmOrderBean
import com.telrilor.order.R

/**
 * 确认订单 - 收货地址控件（使用 FrameLayout 管理浮动状态）
 *
 * 特性：
 * 1. 内联模式：在原始位置显示，FrameLayout作为占位符
 * 2. 浮动模式：浮动窗口添加到Activity的DecorView，脱离原有层级树
 *
 * 设计参考：
 * - FrameLayout作为占位符，浮动窗口添加到Activity的DecorView
 * - checkVisibility()仅负责触发浮动/内联的切换
 *
 * @see showFloatingWindow 浮动逻辑完全在浮动方法中实现
 * @see checkVisibility 自动检测逻辑，仅负责触发切换
 */
class OrderConfirmAddressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Reused by every checkVisibility call, so no Rect is allocated per scroll event.
     */
    private val visibleRect = android.graphics.Rect()
    /**
     * 是否启用自动检测（默认true）
     */
    private var isAutoCheckEnabled: Boolean = true

    // 地址点击回调
    var onAddressClickListener: (() -> Unit)? = null

    /** 是否处于浮动状态 */
    private var isFloating = false

    // 内联视图组件引用
    private lateinit var tvDefaultIcon: TextView
    private lateinit var tvReceiveArea: TextView
    private lateinit var tvReceiveAddress: TextView
    private lateinit var tvReceiveName: TextView
    private lateinit var tvReceivePhone: TextView
    private lateinit var ivGo: ImageView
    private lateinit var btnChooseAddress: TextView
    private lateinit var groupAddress: Group

    // 浮动窗口（添加到Activity的DecorView）
    private lateinit var floatAddressView: View
    private var floatTag = "order_confirm_address_float"

    // 内联视图滚动监听器（用于检测滚动导致的遮挡）
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * Copied into the floating view's tv_float_address on each show; holds the detail address
     * after setData, or the prompt text set by showEmpty.
     */
    private var address = ""

    init {
        // Inflating with this view as root makes the layout's views its children; this must run
        // before initViews, whose findViewById calls look them up.
        LayoutInflater.from(context).inflate(R.layout.order_confirm_receive_address_item, this)   // 载入内联布局
        initViews()
    }

    /**
     * 当View添加到窗口时自动启动检测
     */
    override fun onAttachedToWindow() {
        if (isAutoCheckEnabled) {
            startAutoCheck()
        }
        super.onAttachedToWindow()
    }

    /**
     * 当View从窗口移除时自动停止检测
     */
    override fun onDetachedFromWindow() {
        // After this, checkVisibility no longer runs; the floating view is not removed here and
        // keeps its current visibility.
        stopAutoCheck()
        super.onDetachedFromWindow()
    }

    private fun initViews() {
        tvDefaultIcon = findViewById(R.id.tv_default_icon)
        tvReceiveArea = findViewById(R.id.tv_receive_area)
        tvReceiveAddress = findViewById(R.id.tv_receive_address)
        tvReceiveName = findViewById(R.id.tv_receive_name)
        tvReceivePhone = findViewById(R.id.tv_receive_phone)
        ivGo = findViewById(R.id.iv_go)
        btnChooseAddress = findViewById(R.id.btn_choose_address)
        groupAddress = findViewById(R.id.group_address)        // 设置点击事件

        btnChooseAddress.setOnClickListener(this)             // 点击选择收货地址按钮
        tvReceiveAddress.setOnClickListener(this)             // 点击收货地址
        ivGo.setOnClickListener(this)                         // 点击详情按钮
    }

    /**
     * Repeated calls with the same value return early, so checkVisibility can call this on every
     * scroll event. For example, ratios of 0.3 on two scrolls in a row show the window once and
     * then return.
     */
    fun setFloating(floating: Boolean) {
        // 状态未变化时直接返回
        if (isFloating == floating) return
        // Set before showing, so a later setData sees true and refreshes the floating text.
        isFloating = floating
        if (floating) {
            // 切换到浮动模式：显示浮动窗口
            showFloatingWindow()
        } else {
            // 切换到内联模式：隐藏浮动窗口
            hideFloatingWindow()
        }
    }


    /**
     * 显示浮动窗口（添加到Activity的DecorView）
     */
    private fun showFloatingWindow() {
        // 使用XML布局加载浮动窗口
        if (!::floatAddressView.isInitialized) {
            // 设置浮动视图点击事件，与内联视图保持一致
            floatAddressView = LayoutInflater.from(context).inflate(R.layout.order_confirm_receive_address_float, null).apply {
                // 设置点击事件，触发与内联视图相同的回调
                setOnClickListener {
                    // Same callback as the inline clicks handled in onClick.
                    onAddressClickListener?.invoke()
                }
            }
        }
        // 更新浮动窗口显示内容
        floatAddressView.findViewById<TextView>(R.id.tv_float_address).text = address
        // 获取Activity的DecorView
        val decorView = (context as AppCompatActivity).window.decorView
        // The floating view becomes a direct child of the decor view, outside this view's
        // hierarchy, so it draws above the scrolling content.
        val rootView = decorView as ViewGroup

        // 检查浮动窗口是否已添加到DecorView
        if (floatAddressView.parent == null) {
            // 首次添加浮动窗口
            val lp = android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = android.view.Gravity.TOP
            }
            // 获取父容器的可见区域
            val rect = Rect()
            (parent as ViewGroup).getGlobalVisibleRect(rect)
            // 计算DecorView坐标系中的Y位置
            val top = rect.top
            // 设置浮动窗口位置（对齐父容器可见区域顶部）
            lp.topMargin = top-0

            // Added only while it has no parent, so the top margin comes from the parent's visible
            // top at the first show only. A parent visible from screen y=200 gives topMargin 200.
            // Later shows only refresh the text and visibility.
            rootView.addView(floatAddressView, lp)
        }

        // 显示浮动窗口
        floatAddressView.visibility = VISIBLE
    }

    /**
     * 隐藏浮动窗口（从DecorView隐藏）
     */
    private fun hideFloatingWindow() {
        // 直接隐藏浮动窗口，保留在DecorView中以便复用
        floatAddressView.visibility = GONE
    }

    /**
     * 移除浮动窗口（从DecorView移除）
     */
    private fun removeFloatingWindow() {
        // Any exception from the cast or the removal is printed, not thrown.
        try {
            val decorView = (context as AppCompatActivity).window.decorView
            val rootView = decorView as ViewGroup
            rootView.removeView(floatAddressView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取当前状态
     */
    fun isFloatingState(): Boolean = isFloating


    /**
     * 启用自动检测（重置为默认状态）
     */
    fun enableAutoCheck() {
        isAutoCheckEnabled = true
        // When not yet attached, onAttachedToWindow starts the check later because the flag is now
        // true.
        if (isAttachedToWindow) {
            startAutoCheck()
        }
    }

    /**
     * 禁用自动检测
     */
    fun disableAutoCheck() {
        isAutoCheckEnabled = false
        // The current floating state stays as it is; only further checks stop.
        stopAutoCheck()
    }

    /**
     * 启动自动检测
     */
    private fun startAutoCheck() {
        // 先停止可能存在的旧监听器
        stopAutoCheck()

        // 使用 ViewTreeObserver 监听滚动事件
        scrollListener = ViewTreeObserver.OnScrollChangedListener {
            // Fires for scrolls anywhere in this view tree.
            checkVisibility()
        }
        viewTreeObserver.addOnScrollChangedListener(scrollListener)

        // 立即执行一次检测
        post {
            // Posting delays the first check until after layout, when width and height are set;
            // earlier, the guard in checkVisibility would return.
            checkVisibility()
        }
    }

    /**
     * 停止自动检测
     */
    private fun stopAutoCheck() {
        scrollListener?.let {
            viewTreeObserver.removeOnScrollChangedListener(it)
        }
        // Cleared so that a repeated stop does nothing and each start leaves exactly one listener
        // registered.
        scrollListener = null
    }

    /**
     * 检测内联视图的可见面积，判断是否需要切换到浮动状态
     * 
     * 职责：仅作为触发器，调用 setFloating() 触发浮动或内联的切换
     * 注意：浮动/内联的实际逻辑在 showFloatingWindow() 和 hideFloatingWindow() 中实现
     */
    private fun checkVisibility() {
        // Skips the check while the view is detached or unmeasured, which also keeps the division
        // below from using zero height.
        if (!isAttachedToWindow || width == 0 || height == 0) {
            return
        }

        // 获取View在屏幕上的可见矩形
        if (!getGlobalVisibleRect(visibleRect)) {
            // 如果完全不可见，切换到浮动状态
            setFloating(true)
            // getGlobalVisibleRect returns false when no part of the view is on screen.
            return
        }

        // 计算可见面积占比
        val visibleHeight = visibleRect.height()
        val totalHeight = height
        // Height 200 with 80 visible gives 0.4, so the view floats; with 100 visible it gives 0.5,
        // so it goes inline.
        val visibleRatio = visibleHeight.toFloat() / totalHeight


        // 如果可见面积小于50%，切换到浮动状态
        // 由 setFloating() 统一触发浮动逻辑，逻辑封装在浮动方法中
        if (visibleRatio < 0.5f) {
            setFloating(true)
        } else {
            // 如果可见面积大于等于50%，切换到内联状态
            setFloating(false)
        }
    }

    /**
     * 设置地址数据
     */
    fun setData(item: ConfirmOrderBean.ReceiverEntity?) {
        if (item == null) {
            // 无地址时显示选择地址按钮
            showEmpty()
            // showEmpty changes only the address text and visibility; a shown floating copy is
            // refreshed here with the new text.
            if (isFloating) {
                showFloatingWindow()
            }
            return
        }
        item.detailAddress.also { address = it }
        // 显示地址信息
        groupAddress.visibility = VISIBLE
        btnChooseAddress.visibility = GONE
        // Only isDefault == 1 shows the default badge; any other value hides it.
        tvDefaultIcon.visibility = if (item.isDefault == 1) VISIBLE else GONE
        tvReceiveArea.text = item.cityName
        tvReceiveAddress.text = item.detailAddress
        tvReceiveName.text = item.name
        tvReceivePhone.text = item.mobile

        // 如果是浮动状态，更新浮动窗口数据
        if (isFloating) {
            // The floating view is already added here, so only its text is updated.
            showFloatingWindow()
        }
    }

    /**
     * 无地址时显示选择地址按钮
     */
    private fun showEmpty() {
        address = "请填写收货地址"
        groupAddress.visibility = GONE
        btnChooseAddress.visibility = VISIBLE
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // A null view or any other id falls through without calling the listener.
            R.id.iv_go, R.id.tv_receive_address, R.id.btn_choose_address -> {
                onAddressClickListener?.invoke()
            }
        }
    }
}
