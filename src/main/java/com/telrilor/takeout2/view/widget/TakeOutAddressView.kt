/*
 * Shows the delivery block of an order confirmation screen inside one FrameLayout, switching
 * between a takeout address layout and a self-collection layout. setDeliveryMode swaps the
 * inflated layout and wires that layout's click and text listeners. The data setters first force
 * the matching mode and then fill the fields. Taps and phone edits go only to the optional
 * callback properties, so the host screen handles navigation and validation. currentDeliveryMode
 * is the shared state that decides which fields the getter and clear method touch.
 * Adds a private EditText extension that reports only the final text after each edit, as a String
 * (an empty string when the Editable is null).
 */
package com.telrilor.takeout2.view.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.telrilor.library.commons.bean.order.ConfirmOrderBean
import com.telrilor.takeout2.R
import com.telrilor.takeout2.order.beans.initorder.OrderInitBean

class TakeOutAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Starts as TAKEOUT because init inflates the takeout layout, so a first request for TAKEOUT
     * returns early without inflating again.
     */
    var currentDeliveryMode: DeliveryMode = DeliveryMode.TAKEOUT
        private set

    // ==================== 外卖模式的控件 ====================
    private val tvDefaultIcon get() = findViewById<TextView>(R.id.tv_default_icon)
    private val tvReceiveArea get() = findViewById<TextView>(R.id.tv_receive_area)
    private val tvReceiveAddress get() = findViewById<TextView>(R.id.tv_receive_address)
    private val tvReceiveName get() = findViewById<TextView>(R.id.tv_receive_name)
    private val tvReceivePhone get() = findViewById<TextView>(R.id.tv_receive_phone)
    private val ivGo get() = findViewById<ImageView>(R.id.iv_go)
    private val group get() = findViewById<Group>(R.id.group_address)
    private val btnChooseAddress get() = findViewById<TextView>(R.id.btn_choose_address)

    // ==================== 自提模式的控件 ====================
    private val clSelfCollectionContent get() = findViewById<View>(R.id.cl_self_collection_content)
    private val tvStoreName get() = findViewById<TextView>(R.id.tv_store_name)
    private val etPhone get() = findViewById<EditText>(R.id.et_phone)
    private val tvSelfCollectionTime get() = findViewById<TextView>(R.id.tv_self_collection_time)
    private val vMap get() = findViewById<View>(R.id.v_map)
    private val tvDistance get() = findViewById<TextView>(R.id.tv_distance)

    /** 监听器 */
    var onAddressClickListener: (() -> Unit)? = null
    /**
     * Gets the whole field text after every change, or an empty string if the Editable is null; it
     * also fires on programmatic setText calls from the data setters.
     */
    var onPhoneChangeListener: ((String) -> Unit)? = null
    var onTimeClickListener: (() -> Unit)? = null
    var onMapClickListener: (() -> Unit)? = null
    /**
     * Fires only when the mode actually changes, after the new layout is inflated and wired.
     */
    var onDeliveryModeChangeListener: ((DeliveryMode) -> Unit)? = null

    /**
     * Inflating with attachToRoot true makes the takeout layout this FrameLayout's child, matching
     * the default mode.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.takeout2_order_confirm_receive_address_item, this, true)
        initTakeoutViews()
    }

    /**
     * All three address views share onClick, which routes them to onAddressClickListener.
     */
    private fun initTakeoutViews() {
        btnChooseAddress.setOnClickListener(this)
        tvReceiveAddress.setOnClickListener(this)
        ivGo.setOnClickListener(this)
    }

    private fun initSelfCollectionViews() {
        vMap.setOnClickListener(this)
        tvSelfCollectionTime.setOnClickListener(this)
        etPhone.onTextChanged { onPhoneChangeListener?.invoke(it) }
    }

    /**
     * 设置配送模式
     */
    fun setDeliveryMode(mode: DeliveryMode) {
        // Requesting the current mode does nothing, so filled fields and a typed phone are kept
        // and the mode listener does not fire.
        if (currentDeliveryMode == mode) return
        currentDeliveryMode = mode

        // The old layout is removed first so only one mode's layout is attached at a time.
        removeAllViews()
        val layoutResId = when (mode) {
            DeliveryMode.TAKEOUT -> R.layout.takeout2_order_confirm_receive_address_item
            DeliveryMode.SELF_COLLECTION -> R.layout.takeout2_order_confirm_self_collection_item
        }
        LayoutInflater.from(context).inflate(layoutResId, this, true)

        when (mode) {
            DeliveryMode.TAKEOUT -> initTakeoutViews()
            DeliveryMode.SELF_COLLECTION -> initSelfCollectionViews()
        }
        onDeliveryModeChangeListener?.invoke(mode)
    }

    /**
     * The Int overload delegates after converting the value with DeliveryMode.fromValue.
     */
    fun setDeliveryMode(mode: Int) = setDeliveryMode(DeliveryMode.fromValue(mode))

    /**
     * 便捷方法：根据 OrderInitBean 和 orderType 自动设置配送模式和数据
     * @param orderInitBean 订单初始化数据
     * @param orderType 配送模式 "2"=自提, 其他=外卖
     */
    fun setOrderData(orderInitBean: OrderInitBean, orderType: String?) {
        // Only the exact string "2" selects self-collection; null, "1" or any other value gives
        // TAKEOUT.
        val deliveryMode =
            if ("2" == orderType) DeliveryMode.SELF_COLLECTION else DeliveryMode.TAKEOUT
        setDeliveryMode(deliveryMode)

        when (deliveryMode) {
            DeliveryMode.TAKEOUT -> {
                // 使用 userAddressDTO 作为收货地址
                val addressDTO = orderInitBean.userAddressDTO
                if (addressDTO != null) {
                    group.visibility = View.VISIBLE
                    btnChooseAddress.visibility = View.GONE
                    // The default badge shows only when defaultIs is exactly 1.
                    tvDefaultIcon.visibility = if (addressDTO.defaultIs == 1) View.VISIBLE else View.GONE
                    tvReceiveArea.text = addressDTO.areaName ?: ""
                    tvReceiveAddress.text = addressDTO.detailAddress ?: ""
                    tvReceiveName.text = addressDTO.userName ?: ""
                    tvReceivePhone.text = addressDTO.mobile ?: ""
                } else {
                    showEmptyAddress()
                }
            }
            DeliveryMode.SELF_COLLECTION -> {
                // 使用 userAddressDTO 作为门店地址
                tvStoreName.text = orderInitBean.userAddressDTO?.detailAddress ?: ""
                tvDistance.text = orderInitBean.distance ?: ""
                val mobile = orderInitBean.userAddressDTO?.mobile
                val phone = mobile ?: ""
                // This setText also calls onPhoneChangeListener with the prefilled number.
                etPhone.setText(phone)
                tvSelfCollectionTime.text = orderInitBean.dateTimeDesc ?: ""
                // Drops focus from the phone field once it has been filled.
                etPhone.clearFocus()
            }
        }
    }

    /**
     * 便捷方法：设置外卖数据（使用收货地址实体类）
     */
    fun setTakeoutData(item: ConfirmOrderBean.ReceiverEntity?) {
        // Switching first makes sure the takeout layout is inflated before its fields are written.
        if (currentDeliveryMode != DeliveryMode.TAKEOUT) {
            setDeliveryMode(DeliveryMode.TAKEOUT)
        }
        // A null entity shows the choose-address button in place of the address group.
        if (item == null) {
            showEmptyAddress()
        } else {
            group.visibility = View.VISIBLE
            btnChooseAddress.visibility = View.GONE
            tvDefaultIcon.visibility = if (item.isDefault == 1) View.VISIBLE else View.GONE
            // Unlike setOrderData, this shows cityName in the area field and assigns the entity
            // fields without empty-string fallbacks.
            tvReceiveArea.text = item.cityName
            tvReceiveAddress.text = item.detailAddress
            tvReceiveName.text = item.name
            tvReceivePhone.text = item.mobile
        }
    }

    /**
     * 便捷方法：设置自提数据
     */
    fun setSelfCollectionData(
        storeName: String,
        distance: String,
        phone: String? = null,
        time: String? = null
    ) {
        if (currentDeliveryMode != DeliveryMode.SELF_COLLECTION) {
            setDeliveryMode(DeliveryMode.SELF_COLLECTION)
        }
        tvStoreName.text = storeName
        tvDistance.text = distance
        // A null or empty phone or time leaves the current text in place. For example, passing
        // phone = null keeps a number the user already typed.
        if (!phone.isNullOrEmpty()) etPhone.setText(phone)
        if (!time.isNullOrEmpty()) tvSelfCollectionTime.text = time
    }

    /**
     * 获取自提联系电话
     */
    fun getSelfCollectionPhone(): String {
        // Takeout mode always returns an empty string, so callers need not check the mode
        // themselves.
        return if (currentDeliveryMode == DeliveryMode.SELF_COLLECTION) {
            etPhone.text?.toString() ?: ""
        } else ""
    }

    /**
     * 清空手机号码输入框
     */
    fun clearPhoneInput() {
        // Does nothing in takeout mode.
        if (currentDeliveryMode == DeliveryMode.SELF_COLLECTION) {
            etPhone.text?.clear()
        }
    }

    /**
     * Hiding the group and showing the button is the empty-address state.
     */
    private fun showEmptyAddress() {
        group.visibility = View.GONE
        btnChooseAddress.visibility = View.VISIBLE
    }

    /**
     * One listener serves both layouts and dispatches by view id; a null view or any other id is
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_go, R.id.tv_receive_address, R.id.btn_choose_address -> onAddressClickListener?.invoke()
            R.id.v_map -> onMapClickListener?.invoke()
            R.id.tv_self_collection_time -> onTimeClickListener?.invoke()
        }
    }
}

/**
 * EditText文字改变
 */
private fun EditText.onTextChanged(onAfterTextChanged: (String) -> Unit) =
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The before and on-change callbacks are left empty, so the listener acts only after
            // the edit is applied.
            onAfterTextChanged.invoke(s?.toString() ?: "")
        }
    })
