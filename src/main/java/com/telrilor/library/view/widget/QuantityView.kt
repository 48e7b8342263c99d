/*
 * Draws a horizontal minus button, number and plus button that let the user step an integer
 * quantity within the bounds in Config, or type one into an input dialog. Every change is
 * range-checked and shown at once. It then runs through a coroutine that waits 500 ms, so a burst
 * of clicks only reaches the listener's onBeforeChange and onAfterChanged for the last one. The
 * coroutine scope exists only while the view is attached to a window and is cancelled on detach.
 * The quantity setter is the one place that clamps, redraws the text and refreshes both buttons'
 * enabled state and icons.
 */
package com.telrilor.library.view.widget

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.telrilor.library.R
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.dialog.QuantityInputDialog
import com.qmuiteam.qmui.kotlin.onClick
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Init order matters: attributes are read first so that createViews can use the sizes, colours and
 * icons.
 */
class QuantityView : LinearLayout {

    // 配置参数
    private var btnPlusIconRes: Int = 0
    private var btnMinusIconRes: Int = 0

    /**
     * Zero means no disabled icon was given, so updateButtonStates reuses the normal icon at half
     * alpha.
     */
    private var increaseIconDisabledRes: Int = 0
    private var decreaseIconDisabledRes: Int = 0

    /**
     * Values are in pixels, taken from XML dimensions or from the dp/sp defaults converted in
     * initAttrs.
     */
    private var buttonWidth: Int = 0
    private var buttonHeight: Int = 0
    private var textSize: Float = 0f
    private var textColor: Int = 0
    private var textColorDisabled: Int = 0

    private var gapBetween: Int = 0

    /**
     * quantity is optional; when null, assigning the config keeps the current value but re-clamps
     * it to the new bounds.
     */
    data class Config(
        val minValue: Int = 1,
        val maxValue: Int = 99,
        val quantity: Int? = null,
        val enableInputDialog: Boolean = true,
    )

    var config: Config = Config()
        set(value) {
            field = value
            /**
             * Going through the quantity setter re-clamps and redraws, e.g. a new maxValue of 10
             * turns a current 15 into 10.
             */
            quantity = value.quantity ?: mQuantity
        }

    var quantity: Int
        get() = mQuantity
        set(value) {
            // Clamps silently, e.g. with min 1 and max 99, assigning 150 stores 99; the toast
            // messages come only from validateQuantity.
            mQuantity = value.coerceIn(config.minValue, config.maxValue)
            updateQuantityDisplay()
            updateButtonStates()
        }


    /**
     * Backing value; the XML qv_quantity attribute writes it directly, so that start value is not
     * clamped to config.
     */
    private var mQuantity = 1

    // 回调接口
    interface OnQuantityChangeListener {
        /**
         * Suspending veto hook called after the 500 ms wait; returning false restores the previous
         * quantity and skips onAfterChanged.
         */
        suspend fun onBeforeChange(from: Int, to: Int): Boolean = true
        fun onAfterChanged(quantity: Int) {}
    }

    // 视图
    private lateinit var btnDecrease: ImageView
    private lateinit var btnIncrease: ImageView
    private lateinit var tvQuantity: TextView


    // 变量
    private var viewScope: CoroutineScope? = null
    /**
     * Holds the pending debounced change so the next click can cancel it before starting its own.
     */
    var job: Job? = null
    private var burstFrom = 0

    internal var listener: OnQuantityChangeListener? = null

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    /**
     * Views must exist before updateQuantityDisplay and updateButtonStates, since both touch
     * lateinit fields.
     */
    private fun init(attrs: AttributeSet?) {
        // 加载属性
        initAttrs(attrs)

        // 初始化视图
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        createViews()

        // 更新显示
        updateQuantityDisplay()
        updateButtonStates()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        val defaultButtonWidth = dp2px(16f)
        val defaultButtonHeight = dp2px(16f)
        val defaultTextSize = sp2px(12f).toFloat()
        val defaultGapBetween = dp2px(4f)
        val defaultTextColor = ContextCompat.getColor(context, R.color.main_title_color)
        val defaultTextColorDisabled = ContextCompat.getColor(context, R.color.c999999)

        if (attrs == null) {
            buttonWidth = defaultButtonWidth
            buttonHeight = defaultButtonHeight
            textSize = defaultTextSize
            textColor = defaultTextColor
            textColorDisabled = defaultTextColorDisabled
            gapBetween = defaultGapBetween
        } else {
            // recycle runs in finally so the TypedArray is released even if reading an attribute
            // throws.
            context.obtainStyledAttributes(attrs, R.styleable.QuantityView).apply {
                try {
                    mQuantity = getInt(R.styleable.QuantityView_qv_quantity, 1)

                    // 图标资源
                    btnPlusIconRes = getResourceId(R.styleable.QuantityView_qv_increaseIcon, 0)
                    btnMinusIconRes = getResourceId(R.styleable.QuantityView_qv_decreaseIcon, 0)

                    increaseIconDisabledRes =
                        getResourceId(R.styleable.QuantityView_qv_increaseIconDisabled, 0)
                    decreaseIconDisabledRes =
                        getResourceId(R.styleable.QuantityView_qv_decreaseIconDisabled, 0)

                    // 按钮尺寸
                    buttonWidth =
                        getDimensionPixelSize(R.styleable.QuantityView_qv_buttonWidth, defaultButtonWidth)
                    buttonHeight =
                        getDimensionPixelSize(R.styleable.QuantityView_qv_buttonHeight, defaultButtonHeight)

                    // 文字大小和颜色
                    textSize = getDimension(R.styleable.QuantityView_qv_textSize, defaultTextSize)
                    textColor = getColor(R.styleable.QuantityView_qv_textColor, defaultTextColor)
                    textColorDisabled =
                        getColor(R.styleable.QuantityView_qv_textColorDisabled, defaultTextColorDisabled)
                    gapBetween = getDimensionPixelSize(R.styleable.QuantityView_qv_gapBetween, defaultGapBetween)
                } finally {
                    recycle()
                }
            }
        }

        // 设置默认图标
        if (btnPlusIconRes == 0) {
            // A zero resource id means the attribute was absent, so the library's default plus and
            // minus drawables are used.
            btnPlusIconRes = R.drawable.btn_plus_icon
        }
        if (btnMinusIconRes == 0) {
            btnMinusIconRes = R.drawable.btn_minus_icon
        }
    }

    /**
     * Views are added in order, minus then number then plus, which fixes their left-to-right
     * position.
     */
    private fun createViews() {
        // 减号按钮
        btnDecrease = createImageView().apply {
            addView(this)
        }

        // 数量文本
        tvQuantity = TextView(context).apply {
            gravity = Gravity.CENTER
            // Uses COMPLEX_UNIT_PX because textSize already holds pixels from getDimension or
            // sp2px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@QuantityView.textSize)
            setTextColor(textColor)
            setPadding(gapBetween, 0, gapBetween, 0)
            minWidth = dp2px(26f)
            addView(this)

        }

        // 加号按钮
        btnIncrease = createImageView().apply {
            addView(this)
        }

        // 设置点击事件
        btnDecrease.onClick {
            onDecreaseClick()
        }

        btnIncrease.onClick {
            onIncreaseClick()
        }

        tvQuantity.onClick {
            onQuantityClick()
        }
    }

    private fun createImageView(): ImageView {
        return ImageView(context).apply {
            // Each button is fixed to buttonWidth by buttonHeight, 16dp square by default.
            layoutParams = LinearLayout.LayoutParams(buttonWidth, buttonHeight)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    private fun onIncreaseClick() {
        executeQuantityChange(mQuantity + 1)
    }

    private fun onDecreaseClick() {
        executeQuantityChange(mQuantity - 1)
    }

    private fun executeQuantityChange(newQuantity: Int) {
        // Out-of-range requests show a toast and change nothing, e.g. pressing minus at minValue 1
        // asks for 0 and is rejected.
        if (!validateQuantity(newQuantity)) return

        // The display updates at once, before the debounce, so the user sees each click
        // immediately.
        // A click while a change is still pending keeps the quantity from before the first one.
        val previous = if (job?.isActive == true) burstFrom else mQuantity
        burstFrom = previous
        quantity = newQuantity
        // viewScope is null until onAttachedToWindow, so before attach only the immediate
        // assignment above takes effect.
        viewScope?.launch {
            // Waits for the previous pending job to finish cancelling before replacing it, so at
            // most one delayed change is live.
            job?.cancelAndJoin()
            job = viewScope?.launch {
                try {
                    // 防抖：连续点击只处理最后一次
                    delay(500)
                    // A missing listener counts as approval.
                    val allowed = listener?.onBeforeChange(previous, newQuantity) ?: true
                    Log.d("QuantityView", "executeQuantityChange 协程状态: $isActive")
                    // Stops here if cancel arrived while onBeforeChange was running.
                    if (!isActive) return@launch  // 防止取消后继续执行 UI 更新
                    // Assigns again so a quantity changed in the meantime is set back to this
                    // request; onAfterChanged receives the clamped value.
                    if (allowed && isAttachedToWindow) {
                        quantity = newQuantity
                        listener?.onAfterChanged(mQuantity)
                    } else if (!allowed) {
                        quantity = previous
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    quantity = previous
                }
            }
        }
    }

    /**
     * Shows a toast naming the violated bound; only this path tells the user why a change was
     * refused.
     */
    private fun validateQuantity(quantity: Int): Boolean {
        return when {
            quantity < config.minValue -> {
                ToastLibUtils.show("数量不得小于${config.minValue}件")
                false
            }

            quantity > config.maxValue -> {
                ToastLibUtils.show("数量不得大于${config.maxValue}件")
                false
            }

            else -> true
        }
    }


    private fun onQuantityClick() {
        // The FragmentManager comes from the context itself or from one ContextWrapper level above
        // it. If neither is a FragmentActivity, the tap does nothing.
        if (config.enableInputDialog) {
            context?.let { ctx ->
                val fragmentManager = when (ctx) {
                    is FragmentActivity -> ctx.supportFragmentManager
                    is ContextWrapper -> {
                        (ctx.baseContext as? FragmentActivity)?.supportFragmentManager
                    }
                    else -> null
                }
                fragmentManager?.let {
                    QuantityInputDialog.newInstance(mQuantity).apply {
                        setCallBack(object : QuantityInputDialog.Callback {
                            override fun onSure(number: Int) {
                                // A typed number goes through the same validation, toast and
                                // debounce as a button click.
                                executeQuantityChange(number)
                            }
                        })
                    }.show(it, "QuantityInputDialog")
                }
            }
        }
    }

    private fun updateQuantityDisplay() {
        tvQuantity.text = mQuantity.toString()
        // Only a quantity of exactly 0 uses the disabled text colour.
        tvQuantity.setTextColor(if (mQuantity == 0) textColorDisabled else textColor)
    }

    /**
     * Each button is disabled at or past its bound. It then shows its disabled icon if one was
     * given, otherwise its normal icon, always at alpha 0.5.
     */
    private fun updateButtonStates() {
        // 减号按钮状态
        if (mQuantity <= config.minValue) {
            btnDecrease.isEnabled = false
            if (decreaseIconDisabledRes != 0) {
                btnDecrease.setImageResource(decreaseIconDisabledRes)
            } else {
                btnDecrease.setImageResource(btnMinusIconRes)
            }
            btnDecrease.alpha = 0.5f
        } else {
            btnDecrease.isEnabled = true
            btnDecrease.setImageResource(btnMinusIconRes)
            btnDecrease.alpha = 1f
        }

        // 加号按钮状态
        if (mQuantity >= config.maxValue) {
            btnIncrease.isEnabled = false
            if (increaseIconDisabledRes != 0) {
                btnIncrease.setImageResource(increaseIconDisabledRes)
            } else {
                btnIncrease.setImageResource(btnPlusIconRes)
            }
            btnIncrease.alpha = 0.5f
        } else {
            btnIncrease.isEnabled = true
            btnIncrease.setImageResource(btnPlusIconRes)
            btnIncrease.alpha = 1f
        }
    }

    // 公共方法

    fun setOnQuantityChangeListener(listener: OnQuantityChangeListener?) {
        this.listener = listener
    }

    // 工具方法
    private fun dp2px(dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adds 0.5 to round to the nearest pixel, e.g. 16dp at density 2.75 gives 44.5, which
        // becomes 44.
        return (dp * density + 0.5f).toInt()
    }

    private fun sp2px(sp: Float): Int {
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        return (sp * scaledDensity + 0.5f).toInt()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh scope is made on every attach, because the one cancelled on detach cannot launch
        // again.
        viewScope = CoroutineScope(Dispatchers.Main + Job())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // Cancelling the scope also cancels any pending debounced job, so no listener call
            // happens after detach.
            viewScope?.cancel()
        } catch (e: Exception) {
            Log.e("QuantityView", "onDetachedFromWindow 取消出错", e)
        }
    }
}
