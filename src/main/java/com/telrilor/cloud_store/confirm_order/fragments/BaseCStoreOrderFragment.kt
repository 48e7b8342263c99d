/*
 * Shared base for the cloud-store confirm-order fragments: it copies the order beans out of the
 * attached CStoreTagContentLayout, fills the price summary, coupon, promotion, delivery and add-on
 * rows, and runs checkout. initData must run before the setters and onClickPay, because they read
 * mValidOrderBean, mValidPreOrder and mConfirmOrderBean. notifyUpdateData runs it again after the
 * layout's data changes. Subclasses supply getType to pick their pre-order, getDeliveryWay and
 * gioCouponClick. Presenter callbacks open the time, store-closed and error dialogs; a submit
 * result posts a cart event, routes to payment or the callback page and finishes the host
 * activity.
 */
package com.telrilor.cloud_store.confirm_order.fragments

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.confirm_order.CloudStoreConfirmOrderActivity
import com.telrilor.cloud_store.confirm_order.adapter.CloudStoreCarryCasuallyAdapter
import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean
import com.telrilor.cloud_store.confirm_order.bean.CStoreOrderTimeBean
import com.telrilor.cloud_store.confirm_order.bean.CStoreSubmitOrderBean
import com.telrilor.cloud_store.confirm_order.bean.SimpleSubSkusBean
import com.telrilor.cloud_store.confirm_order.dialogs.CStoreSelectTimeDialogFragment
import com.telrilor.cloud_store.confirm_order.lisenter.OnTimeSelectedListener
import com.telrilor.cloud_store.confirm_order.mvp.CStoreConfirmOrder
import com.telrilor.cloud_store.confirm_order.mvp.CStoreConfirmOrderPImp
import com.telrilor.cloud_store.confirm_order.view.CStoreTagContentLayout
import com.telrilor.library.adapter.DeliveryFeeAdapter
import com.telrilor.library.adapter.ProductDiscountAdapter
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.commons.bean.order.AddressValidation
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.event.ModifyShopCartEvent
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.dialog.AddressInvalidDialog
import com.telrilor.library.view.dialog.CommonDialog
import com.telrilor.library.view.order.OrderConfirmMoneyView
import org.greenrobot.eventbus.EventBus

/**
 * All fields below are copied from mCStoreTagContentLayout; while it is null every copy stays null
 * and the setters fall back to their early returns.
 */
abstract class BaseCStoreOrderFragment
    : CommonFragment2(), CStoreConfirmOrder.CStoreOrderFragmentV {
    protected var mCStoreTagContentLayout: CStoreTagContentLayout? = null
    // Whole confirm-order response, read for prices, coupon, shipping rules, address validation
    // and tracking.
    protected var mConfirmOrderBean: CStoreConfirmOrderBean? = null
    protected var mOrdersList: List<CStoreConfirmOrderBean.OrdersBean>? = null
    // Order whose address and pre-orders checkout uses; hasAddress and onClickPay read it.
    protected var mValidOrderBean: CStoreConfirmOrderBean.OrdersBean? = null

    // Pre-order of mValidOrderBean whose type equals getType(); its arriveTimeText gates both
    // paying and the pay button state.
    protected var mValidPreOrder: CStoreConfirmOrderBean.OrdersBean.PreOrdersBean? = null

    // Day and time last picked in the time dialog, empty until the first pick; setSelectedData
    // uses them to mark that choice again when the dialog reopens.
    private var currentDay = ""
    private var currentTime = ""

    override fun initData() {
        // Exceptions are printed and swallowed, so a failure partway leaves the remaining fields
        // with their earlier values.
        try {
            mValidOrderBean = mCStoreTagContentLayout?.mValidOrderBean

            mOrdersList = mCStoreTagContentLayout?.mOrdersList

            mConfirmOrderBean = mCStoreTagContentLayout?.mConfirmOrderBean

            if (orderNotNull()) {
                // If several pre-orders share the type, the last one wins; if none matches,
                // mValidPreOrder stays null.
                mValidPreOrder = null
                mValidOrderBean?.preOrders?.forEach {
                    if (it?.type == getType()) {
                        mValidPreOrder = it
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Opens the address picker route with select type 4 and the current store code.
    protected fun editAddress() {
        val data = Bundle()
        data.putInt("SELECTTYPE", 4)
        data.putString("STORECODE", mCStoreTagContentLayout?.mCloudStoreCode)
        JumpUtils.toActivity("lyf://selectaddress", data)
    }

    // Builds the price-summary model from mConfirmOrderBean; totals and the delivery fee carry a ¥
    // prefix, while the promotion, coupon and shipping-discount amounts are passed without one.
    protected fun getOrderConfirmMoneyInfo(): OrderConfirmMoneyView.PriceInfo {
        // With no bean loaded, toString on the null value gives the text null, which is handed to
        // formatAmount as is.
        val totalProductAmount = "¥${StringUtils.formatAmount(mConfirmOrderBean?.totalProductAmount.toString())}"

        val promotionDiscountAmount = StringUtils.formatAmount(mConfirmOrderBean?.promotionDiscountAmount.toString())

        val discountItems = getDiscountItems(mConfirmOrderBean?.promotions)

        val couponData = mConfirmOrderBean?.coupon

        val discountAmount = StringUtils.formatAmount(couponData?.discountAmount.toString())

        val availableNum = couponData?.availableNum ?: 0

        // Only the delivery fee defaults to 0.0 before formatting; the other amounts are formatted
        // as they arrive.
        val deliveryFee = "¥${StringUtils.formatAmount((mConfirmOrderBean?.deliveryFee ?: 0.0).toString())}"

        val shippingCoupon = mConfirmOrderBean?.shippingCoupon

        val shippingDiscountAmount = StringUtils.formatAmount(shippingCoupon?.discountAmount.toString())

        val shippingAvailableNum = shippingCoupon?.availableNum ?: 0

        // Delivery rows expand only when the total delivery fee is non-zero and at least one
        // shipping line exists; a fee of 0.0 keeps them collapsed even with shippings present.
        val expandDelivery = (mConfirmOrderBean?.totalDeliveryFeeAmount ?: 0.0) != 0.0 && !mConfirmOrderBean?.shippings.isNullOrEmpty()

        val deliveryItems = getDeliveryItems(mConfirmOrderBean?.shippings)

        val totalDiscountAmount = "¥${StringUtils.formatAmount(mConfirmOrderBean?.totalDiscountAmount.toString())}"

        val totalAmount = "¥${StringUtils.formatAmount(mConfirmOrderBean?.totalAmount.toString())}"

        return OrderConfirmMoneyView.PriceInfo(totalProductAmount, promotionDiscountAmount, discountItems, discountAmount, availableNum, deliveryFee, shippingDiscountAmount, shippingAvailableNum, expandDelivery,
                deliveryItems, totalDiscountAmount, totalAmount)
    }

    // One row per promotion, with its name as label and a negative amount, e.g. promotion 5
    // becomes -¥ followed by formatAmount of 5; a null or empty list gives an empty list.
    private fun getDiscountItems(promotionList: List<CStoreConfirmOrderBean.PromotionBean>?): List<ProductDiscountAdapter.DiscountItem> = ArrayList<ProductDiscountAdapter.DiscountItem>().apply {
        if (!promotionList.isNullOrEmpty()) {
            promotionList.forEach {
                val discountItem = ProductDiscountAdapter.DiscountItem()
                discountItem.label = it.name
                discountItem.discountAmount = "-¥${StringUtils.formatAmount(it.promotion)}"
                add(discountItem)
            }
        }
    }

    // One delivery row per shipping line, carrying the name, the formatted promotion amount and an
    // optional origin amount; a null or empty list gives an empty list.
    private fun getDeliveryItems(shippingList: List<CStoreConfirmOrderBean.PromotionBean>?): List<DeliveryFeeAdapter.DeliveryItem> = ArrayList<DeliveryFeeAdapter.DeliveryItem>().apply {
        if (!shippingList.isNullOrEmpty()) {
            shippingList.forEach {
                val originAmountDouble = it.linePromotion?.toDoubleOrNull()
                // The origin amount shows only when linePromotion parses to a positive number and
                // differs as text from promotion: 8 against 5 shows ¥ with 8, while 5 against 5 or
                // unparsable text gives an empty string. The text comparison treats 5 and 5.0 as
                // different.
                val originAmount = if ((originAmountDouble ?: 0.0) > 0.0 && it.linePromotion != it.promotion) "¥${StringUtils.formatAmount(it.linePromotion)}" else ""
                add(DeliveryFeeAdapter.DeliveryItem().apply {
                    this.label = it.name
                    this.originAmount = originAmount
                    this.promotionAmount = "¥${StringUtils.formatAmount(it.promotion)}"
                })
            }
        }
    }

    // Only the first shipping rule is used, its lines joined with newlines; null when there is no
    // rule or it has no lines.
    protected fun getShippingRule(): String? {
        return mConfirmOrderBean?.shippingRules?.getOrNull(0)?.lines?.joinToString("\n")
    }

    // Reads the coupon from the layout's bean, not from mConfirmOrderBean, so it does not depend
    // on initData having run; a missing coupon leaves the views untouched.
    protected fun setCoupon(mTvCoupon: TextView?, mCLCoupon: ViewGroup?) {
        try {
            val couponData = mCStoreTagContentLayout?.mConfirmOrderBean?.coupon ?: return
            mTvCoupon?.setTextColor(resources.getColor(R.color.mainColor))


            // Priority order: a positive discount shows the amount, else a positive count shows N
            // available, else none available in grey. For example, discount 0.0 with 2 available
            // shows 2 available.
            if (couponData.discountAmount > 0.0) {
                mTvCoupon?.text = "¥" + StringUtils.removeZero(couponData.discountAmount.toString())
            } else if (couponData.availableNum > 0) {
                mTvCoupon?.text = "${couponData.availableNum}张可用"
            } else {
                mTvCoupon?.text = "无可用"
                mTvCoupon?.setTextColor(resources.getColor(R.color.ff999999))
            }

            // The click opens the coupon list route with the store code and this fragment's
            // delivery way, then fires the subclass tracking hook.
            mCLCoupon?.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("SHOPCODE", mCStoreTagContentLayout?.mCloudStoreCode)
                bundle.putInt("cloud_delivery_way", getDeliveryWay())
                JumpUtils.toActivity("lyf://csconfirmordercouponlist", bundle)

                gioCouponClick()
            }

        } catch (e: Throwable) {
        }
    }

    // Hides the promotion row when the discount is zero or below, otherwise shows it as -¥ plus
    // removeZero of the amount; with no bean loaded the row is not changed.
    protected fun setPromotionDis(mCLPromotion: ViewGroup?, mTvPromotionDis: TextView?) {
        val orderBean = mConfirmOrderBean ?: return

        if (orderBean.promotionDiscountAmount <= 0.0) {
            mCLPromotion?.visibility = View.GONE
        } else {
            mTvPromotionDis?.text = "-¥" + StringUtils.removeZero(orderBean.promotionDiscountAmount.toString())
            mCLPromotion?.visibility = View.VISIBLE
        }
    }

     // Same pattern for the order total: zero or below hides the row, a positive total shows ¥
     // plus removeZero of it.
     protected fun setTotalAmountDis(mCLTotalAmount: ViewGroup?, mTvTotalAmountDis: TextView?) {
         val orderBean = mConfirmOrderBean ?: return

         if (orderBean.totalAmount <= 0.0) {
             mCLTotalAmount?.visibility = View.GONE
         } else {
             mTvTotalAmountDis?.text = "¥" + StringUtils.removeZero(orderBean.totalAmount.toString())
             mCLTotalAmount?.visibility = View.VISIBLE
         }
    }


    // Shows the add-on strip only when the layout has simple SKUs and lists them in a horizontal
    // recycler; a click either adds the tapped item or swaps the current selection.
    protected fun setCarryCasually(
        linerCarryCasually: LinearLayout?,
        recyclerView: RecyclerView?
    ) {
        if (mCStoreTagContentLayout?.simpleSkusBeanList.isNullOrEmpty()) {
            linerCarryCasually?.visibility = View.GONE
        } else {

            linerCarryCasually?.visibility = View.VISIBLE
        }
        val adapter = CloudStoreCarryCasuallyAdapter()

        recyclerView?.apply {
            context?.let {
                val layoutManager = LinearLayoutManager(it)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                this.layoutManager = layoutManager
            }
            this.adapter = adapter
        }

        // More than three items shows only indices 0 to 2; three or fewer, or a null list, are
        // passed through unchanged.
        if ((mCStoreTagContentLayout?.simpleSkusBeanList?.size ?: 0) > 3) {
            val beans =
                mCStoreTagContentLayout?.simpleSkusBeanList?.subList(0, 3)
            adapter?.setNewData(beans)
        } else {
            adapter?.setNewData(mCStoreTagContentLayout?.simpleSkusBeanList)
        }


        // The handler works from the first item flagged isSelectOne, if any, and keeps at most one
        // item flagged after each completed action.
        adapter.setOnItemClickListener { _, _, position ->
            val list = adapter.data.filter {
                (it as SimpleSubSkusBean).isSelectOne
            }
            if (list.isNotEmpty()) {
                //删掉，再加
                if (activity is CloudStoreConfirmOrderActivity) {
                    // Tapping the selected item again deletes it with flag true and then clears
                    // every selection; tapping another item deletes the selected one with flag
                    // false and then moves the selection to the tapped item. Both only happen when
                    // the host is CloudStoreConfirmOrderActivity.
                    if (list[0].smpId == adapter.data[position].smpId) {
                        //删掉
                        (activity as CloudStoreConfirmOrderActivity).deleteProduct(
                            list[0],
                            adapter.data[position].smpId, true
                        ) {
                            adapter.data.forEach {
                                it.isSelectOne = false
                            }
                            adapter.notifyDataSetChanged()
                        }

                    } else {
                        //删掉，再加
                        (activity as CloudStoreConfirmOrderActivity).deleteProduct(
                            list[0],
                            adapter.data[position].smpId, false
                        ) {
                            adapter.data.forEach {
                                it.isSelectOne = false
                            }

                            adapter.data[position].isSelectOne = true


                            adapter.notifyDataSetChanged()
                        }
                    }
                }

            } else {
                //direct add
                ShopCartHelper.addCloudStoreShopCart(requireContext(),mCStoreTagContentLayout?.mCloudStoreCode
                    .orEmpty(), adapter.data[position].smpId.orEmpty(),1,callback = object  :ShopCartCallback{
                    // Only a success moves the selection to the tapped item and reloads the
                    // pre-order on the confirm activity.
                    override fun onResult(isSuccess: Boolean, cartQuantity: Int, needUpdate: Boolean) {
                        if (!isSuccess) return
                        adapter.data.forEach {
                            it.isSelectOne = false
                        }

                        adapter.data[position].isSelectOne = true

                        adapter.notifyDataSetChanged()
                        if (isSuccess && activity is CloudStoreConfirmOrderActivity) {
                            (activity as CloudStoreConfirmOrderActivity).reLoadPreOrder()
                        }
                    }
                })

            }

        }
    }

    // Returns without change when no bean is loaded; otherwise it sums deliveryAmount over every
    // pre-order of every order and always shows the row. For example, pre-orders of 3.0 and 2.5
    // display ¥ plus removeZero of 5.5, and a null mOrdersList displays the 0.0 total.
    protected fun setDeliverAmountDis(mCLDeliverAmount: ViewGroup?, mTvDeliverAmountDis: TextView?) {
        val orderBean = mConfirmOrderBean ?: return
        var totalDeliverAmount = 0.0
        mOrdersList?.let {
            val preOrders = arrayListOf<CStoreConfirmOrderBean.OrdersBean.PreOrdersBean>()
            it?.forEach {
                preOrders.addAll(it.preOrders)
            }
            preOrders.forEach {
                totalDeliverAmount += it.deliveryAmount
            }
        }
        mTvDeliverAmountDis?.text = "¥" + StringUtils.removeZero(totalDeliverAmount.toString())
        mCLDeliverAmount?.visibility = View.VISIBLE
    }

    // Pre-order type this fragment stands for, matched against preOrders in initData.
    abstract fun getType(): Int

    // Returns true whenever preOrders is non-null; the right side runs only when it is null, where
    // !! throws and the catch returns false.
    private fun orderNotNull(): Boolean {
        return try {
            mValidOrderBean?.preOrders != null || mValidOrderBean?.preOrders!!.size > 0
        } catch (e: Exception) {
            false
        }
    }

    // Delivery way sent with the coupon list and submit calls; onClickPay treats 1 as pickup and
    // anything else as delivery.
    abstract fun getDeliveryWay(): Int

    // The private form checks mValidOrderBean; the protected overload lets subclasses check any
    // order.
    private fun hasAddress(): Boolean {
        return mValidOrderBean?.address != null
    }

    protected fun hasAddress(ordersBean: CStoreConfirmOrderBean.OrdersBean?): Boolean {
        return ordersBean?.address != null
    }

    abstract fun gioCouponClick()

    // Copies the beans from the layout again, for use after the layout's data has been reloaded.
    fun notifyUpdateData() {
        initData()

    }

    // Marks the default or previous choice in data, then opens the time dialog titled choose
    // delivery time for type 0 and choose pickup time for any other type.
    override fun showOrderTimeList(data: MutableList<CStoreOrderTimeBean>?, type: Int) {
        try {

            setSelectedData(data, type)

            val dialogFragment = CStoreSelectTimeDialogFragment.newInstance(
                    data,
                    if (type == 0) "选择送达时间" else "选择自提时间"
            )
            dialogFragment.setOnTimeSelectedListener(object : OnTimeSelectedListener {
                override fun onSelectedTime(selectedDay: String, selectedTime: String) {
                    // The same type is passed on so the confirm activity knows which time was set.
                    setOrderTime(dialogFragment, selectedDay, selectedTime, type)
                }
            })
            dialogFragment.show(requireActivity().supportFragmentManager, dialogFragment.tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // A null bean ends here with no navigation. When a discount-card notice is present, submit
    // handling runs only from its positive button; the negative button just dismisses, so the user
    // stays on this page.
    override fun submitSuccess(success: Boolean, bean: CStoreSubmitOrderBean?) {
        if (bean == null) {
            return
        }
        try {

            if (!bean.discountCardPayText.isNullOrEmpty()) {
                activity?.let {
                    val dialog = CommonDialog(it)
                    dialog.setTitle(bean.discountCardPayText)
                    dialog.setPositive("知道了")
                        .setSingle(true)
                        .setShowMessageTV(false)
                        .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                            override fun onPositiveClick() {
                                dialog.dismiss()
                                handleSubmitBtn(success, bean)
                            }

                            override fun onNegativeClick() {
                                dialog.dismiss()
                            }
                        })
                        .setCanceledOnTouch(true)
                        .show()
                }
            } else {
                handleSubmitBtn(success, bean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Posts a cart-changed event for this store only when success is true, then routes by needPay,
    // and finishes the host activity in every case.
    internal fun handleSubmitBtn(
        success: Boolean,
        bean: CStoreSubmitOrderBean
    ) {
        if (success) {
            EventBus.getDefault()
                .post(ModifyShopCartEvent(true, mCStoreTagContentLayout?.mCloudStoreCode))
        }
        // The payment route receives the order codes, the order total as text, a native flag, the
        // callback route and source-page tracking data; an empty callback URL falls back to the
        // cloud-store pay-success route.
        if (bean.needPay) {
            val data = Bundle()
            setOrderCodeToIntent(data, bean)
            data.putString("amount", mConfirmOrderBean?.totalAmount.toString())
            data.putInt("isfromNative", 1)
            if (TextUtils.isEmpty(bean.payCallBackUrl)) {
                data.putString("payCallBackUrl", "lyf://cspaysuccess")
            } else {
                data.putString("payCallBackUrl", bean.payCallBackUrl)
            }
            data.putBoolean("payIsFromCloudStore", true)

            data.putParcelable(
                "GIO_DATA", GIOSourcePageInfo(
                    "云店订单详情"
                )
            )
            JumpUtils.toActivity("lyf://pay", data)
        } else {
            // No payment needed: open the callback URL directly with the order codes, or the
            // pay-success route when it is empty.
            val data = Bundle()
            setOrderCodeToIntent(data, bean)
            if (TextUtils.isEmpty(bean.payCallBackUrl)) {
                JumpUtils.toActivity("lyf://cspaysuccess", data)
            } else {
                JumpUtils.toActivity(bean.payCallBackUrl, data)
            }
        }

        requireActivity().finish()
    }

    // Store-closed dialog: the cancel button finishes the activity, and the OK callback does
    // nothing more.
    override fun storeClosed(content: String) {
        try {

            DialogUtils.showIOSTitleTipsDialog(
                    activity as Activity?,
                    resources.getString(R.string.store_closed),
                    content,
                    resources.getString(R.string.return_to_superior),
                    resources.getString(R.string.reselect),
                    object : DialogUtils.OnClickListener2 {
                        override fun clickCancelBtn() {
                            requireActivity().finish()
                        }

                        override fun clickOKBtn() {
                        }
                    })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Error code 30009 changes the button label and opens the personal route with the store code;
    // any other code finishes the activity when the button is pressed.
    override fun errorDialogTips(content: String, errorCode: String) {
        try {

            DialogUtils.showIOSTipsSingleButtonDialog(
                    activity as Activity?,
                    resources.getString(R.string.reminder),
                    content,
                    if (errorCode == "30009") "去完善" else resources.getString(R.string.re_order),
                    object : DialogUtils.OnClickListener {
                        override fun clickOKBtn() {
                            if (errorCode == "30009") {
                                val data = Bundle()
                                data.putString("SHOPCODE", mCStoreTagContentLayout?.mCloudStoreCode)
                                JumpUtils.toActivity("lyf://personal", data)
                            } else {
                                requireActivity().finish()
                            }
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Makes the pay number start with P, so P123 stays P123 and 123 becomes P123; an empty pay
    // number sends orderCode instead. csOrderCode carries orderCode, and if anything throws,
    // orderCode falls back to bean.orderCode.
    private fun setOrderCodeToIntent(bd: Bundle, bean: CStoreSubmitOrderBean) {
        try {
            if (!TextUtils.isEmpty(bean.payNo)) {
                val payNo = bean.payNo
                if (payNo.isNotEmpty() && payNo.substring(0, 1) == "P") {
                    bd.putString("orderCode", bean.payNo)
                } else {
                    bd.putString("orderCode", "P" + bean.payNo)
                }
            } else {
                bd.putString("orderCode", bean.orderCode)
            }

            bd.putString("csOrderCode", bean.orderCode)
        } catch (e: Exception) {
            bd.putString("orderCode", bean.orderCode)
        }
    }

    // Stores the pick so the dialog reopens on it, dismisses with state loss allowed so it does
    // not throw after state is saved, and forwards only the time and type to the confirm activity.
    private fun setOrderTime(
            dialogFragment: CStoreSelectTimeDialogFragment,
            selectedDay: String,
            selectedTime: String,
            type: Int
    ) {
        try {
            currentDay = selectedDay
            currentTime = selectedTime

            dialogFragment.dismissAllowingStateLoss()

            if (requireActivity() is CloudStoreConfirmOrderActivity) {
                (requireActivity() as CloudStoreConfirmOrderActivity).setOrderTime(type, currentTime)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Without an earlier pick, the first day and its first slot are marked. Otherwise the day
    // equal to currentDay and the slot equal to currentTime are marked, falling back to the first
    // day's first slot when no slot matched. An empty list throws on data[0], and the catch leaves
    // nothing marked.
    private fun setSelectedData(data: MutableList<CStoreOrderTimeBean>?, type: Int) {
        try {
            if (data != null && data.size >= 0) {
                if (TextUtils.isEmpty(currentTime) && data[0].timeList.size > 0) {
                    data[0].isSelected = true
                    data[0].timeList[0].isSelected = true
                } else {
                    var hasSelected = false
                    for (i in data) {
                        if (TextUtils.equals(i.day, currentDay)) {
                            i.isSelected = true
                            if (i.timeList != null) {
                                for (t in i.timeList) {
                                    if (TextUtils.equals(t.time, currentTime)) {
                                        t.isSelected = true
                                        hasSelected = true
                                    }
                                }
                            }
                        }
                    }
                    if (!hasSelected && data[0].timeList.size > 0) {
                        data.forEach { it.isSelected = false }
                        data[0].isSelected = true
                        data[0].timeList[0].isSelected = true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Checks run in order and stop at the first one that fails: coupon notice, loaded order,
    // address present, address validation, then arrival time. Pickup orders with a receiver name
    // then confirm through a tips dialog before submitting.
    fun onClickPay(
        isConfirmPay: Boolean = false
    ) {

        val couponValid = mCStoreTagContentLayout?.mConfirmOrderBean?.couponValid

       // The coupon notice shows only when the validation text is non-empty, isConfirmPay is false
       // and the address has a receiver name; passing isConfirmPay true skips it.
       if (!couponValid?.validDesc.isNullOrEmpty() && !isConfirmPay && !mCStoreTagContentLayout?.mValidOrderBean?.address?.userName.isNullOrEmpty()) {
           showCouponTips()
           return
       }

        if (mValidOrderBean == null) {
            return
        }
        if (!hasAddress()) {
            ToastLibUtils.show("地址不能为空~")
            return
        }

        // A null addressValidation counts as valid; only an explicit allValid false opens the
        // field dialog.
        val addressValidation = mConfirmOrderBean?.addressValidation
        if (addressValidation != null && !addressValidation.allValid) {
            showAddressInvalidDialog(addressValidation.fields)
            return
        }

        // The same arriveTimeText check also dims the pay button in setPayButtonState.
        if (TextUtils.isEmpty(mValidPreOrder?.arriveTimeText)) {
            ToastLibUtils.show("请选择送达时间~")
            return
        }

        // 1: 自提
        if (getDeliveryWay() == 1) {
            // Pickup with a receiver name shows time, address and distance, and submit plus
            // tracking run only from that dialog's callback; without a name it submits at once and
            // sends no tracking event.
            if (!mCStoreTagContentLayout?.mValidOrderBean?.address?.userName.isNullOrEmpty()) {
                DialogUtils.showCStoreSubmitOrderTips(
                    activity as Activity?,
                    mValidPreOrder?.arriveTimeText,
                    mValidOrderBean?.address?.addressName,
                    mValidOrderBean?.address?.detailAddress,
                    mValidPreOrder?.distance,
                    {
                        submitOrder()
                        //APP去支付按钮（自提）
                        gioClickSubmitOrder("APPZTquzhifu", "APP确单自提去支付Icon")
                    }
                )
            } else {
                submitOrder()
            }
        } else {
            submitOrder()
            //APP去支付按钮（外卖）
            gioClickSubmitOrder("APPQDwaimaiquzhifu", "APP确单外卖去支付Icon")
        }
    }

    fun showCouponTips() {
        if (activity != null && activity is CloudStoreConfirmOrderActivity) {
            (activity as CloudStoreConfirmOrderActivity).showCouponTips()
        }
    }

    // Sends the delivery way, store code, the layout's card list data and its pay button to the
    // presenter.
    private fun submitOrder() {
        getPresenter(CStoreConfirmOrderPImp::class.java).submitOrder(
            getDeliveryWay(),
            mCStoreTagContentLayout?.mCloudStoreCode,
            mCStoreTagContentLayout?.cardListData
            ,
            mCStoreTagContentLayout?.mBtnPay
        )
    }

    // Maps each validation field into a dialog item; a null list is passed as null. Confirming
    // opens the address editor, cancelling keeps the user here.
    private fun showAddressInvalidDialog(fields: List<AddressValidation.AddressField>?) {
        val fieldItems = fields?.map {
            AddressInvalidDialog.AddressFieldItem(
                field = it.field,
                name = it.name,
                valid = it.valid,
                message = it.message
            )
        }

        val dialog = AddressInvalidDialog(requireActivity(), fieldItems)
        dialog.setOnDialogActionListener(object : AddressInvalidDialog.OnDialogActionListener {
            override fun onConfirm() {
                editReceiveAddress()
            }

            override fun onCancel() {
                // 取消操作，不跳转
            }
        })
        dialog.show()
    }

    private fun editReceiveAddress() {
        val data = Bundle()
        // A missing id or 0 leaves ADDRESSID out, while id 57 is passed as the string 57; the two
        // flags go to the editor with every call.
        val addressId = mValidOrderBean?.address?.addressId ?: 0
        if (addressId != 0) {
            data.putString("ADDRESSID", addressId.toString())
        }
        data.putBoolean("IS_SAVE_AND_USE", true)
        data.putBoolean("should_location", true)
        JumpUtils.toActivity("lyf://addressinfo", data)
    }

    // Resets the pay button to full opacity and selected, then dims it to 0.5 and unselects it
    // when the address or arrival time is missing; onClickPay checks the same conditions again.
    fun setPayButtonState() {
        try {
            mCStoreTagContentLayout?.mBtnPay?.alpha = 1f
            mCStoreTagContentLayout?.mBtnPay?.isSelected = true
            if (!hasAddress() || TextUtils.isEmpty(mValidPreOrder?.arriveTimeText)) {
                mCStoreTagContentLayout?.mBtnPay?.alpha = 0.5f
                mCStoreTagContentLayout?.mBtnPay?.isSelected = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * APP去支付按钮（自提/外卖）点击埋点
     */
    private fun gioClickSubmitOrder(event: String, flowArea_var: String) {
        // Sends nothing when the bean is null; the goods count comes only from the first pre-order
        // of the first order, as empty text when absent.
        mConfirmOrderBean?.apply {
            val map = mutableMapOf<String, String>()
            map["flowArea_var"] = flowArea_var
            map["pre Tracking_var"] = getPreviousPageId()
            map["pageId_var"] = ""
            map["discount_price_var"] = this.totalDiscountAmount.toString()
            val goodsAmount = this.orders?.getOrNull(0)?.preOrders?.getOrNull(0)?.totalQuantity?.toString().orEmpty()
            map["goodsAmount_var"] = goodsAmount
            map["campaignName_var"] = ""
            map["skuId_var"] = ""
            map["productTotlePrice_var"] = this.totalAmount.toString()

            GrowingIOUtils.growingOne(event, map)
        }
    }

}
