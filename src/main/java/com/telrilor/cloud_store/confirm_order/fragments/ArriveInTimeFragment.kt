/*
 * Shows the cloud-store confirm-order page for one delivery mode: a list of orders with arrival
 * times, a money summary with coupon entries, and a carry-along section. The base fragment
 * supplies the order data. initView wires the adapter and click handlers, and initData then fills
 * the views from that data. Clicks on time, address or coupons either call the presenter, route to
 * another page or reload the pre-order in the host activity, and each logs an analytics event.
 */
package com.telrilor.cloud_store.confirm_order.fragments

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.confirm_order.CloudStoreConfirmOrderActivity
import com.telrilor.cloud_store.confirm_order.adapter.CStoreOrderArriveTimeAdapter
import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean
import com.telrilor.cloud_store.confirm_order.mvp.CStoreConfirmOrderPImp
import com.telrilor.cloud_store.confirm_order.view.CStoreTagContentLayout
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.view.order.OrderConfirmMoneyView

class ArriveInTimeFragment : BaseCStoreOrderFragment,
    CStoreOrderArriveTimeAdapter.OnArriveTimeClickListener {

    /**
     * Built on first access, so the store code is read once at that moment. If the tag layout is
     * null, as after the no-argument constructor, an empty code is used.
     */
    private val mArriveTimeAdapter: CStoreOrderArriveTimeAdapter by lazy {
        CStoreOrderArriveTimeAdapter(
            null,
            requireActivity(),
            mCStoreTagContentLayout?.mCloudStoreCode ?: ""
        )
    }

    /**
     * Leaves mCStoreTagContentLayout null. Every later read of it is null-safe, so store codes
     * then become empty or null.
     */
    constructor() : super()

    constructor(cStoreTagContentLayout: CStoreTagContentLayout) : super() {
        mCStoreTagContentLayout = cStoreTagContentLayout
    }

    companion object {
        @JvmStatic
        fun newInstance(cStoreTagContentLayout: CStoreTagContentLayout): ArriveInTimeFragment {
            return ArriveInTimeFragment(cStoreTagContentLayout)
        }
    }

    override fun getType(): Int = 3

    override fun bindLayout(): Int = R.layout.fragment_arrive_in_time

    /**
     * This value is sent as cloud_delivery_way to the coupon pages and to the time-list request.
     */
    override fun getDeliveryWay(): Int = 0

    /**
     * Each view lookup is cached by lazy. If the first access happens while view is still null,
     * the property stays null for this instance.
     */
    private val mStoreRecyclerView: RecyclerView? by lazy {
        view?.findViewById(R.id.mStoreRecyclerView)
    }

    private val linerCarryCasually: LinearLayout? by lazy {
        view?.findViewById(R.id.linerCarryCasually)
    }

    private val mCarryCasuallyRecyclerView: RecyclerView? by lazy {
        view?.findViewById(R.id.mCarryCasuallyRecyclerView)
    }

    private val mOrderConfirmMoneyView: OrderConfirmMoneyView? by lazy {
        view?.findViewById(R.id.mOrderConfirmMoneyView)
    }

    override fun initView(view: View) {
        mStoreRecyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mArriveTimeAdapter
        }

        mArriveTimeAdapter.setArriveTimeClickListener(this)
        // A quantity change reloads the whole pre-order only when the host is
        // CloudStoreConfirmOrderActivity; any other host ignores it.
        mArriveTimeAdapter.setOnQuantityChangedListener {
            (activity as? CloudStoreConfirmOrderActivity)?.reLoadPreOrder()
        }

        mOrderConfirmMoneyView?.apply {
            onCouponClickListener = {
                // The regular and shipping coupon pages get the same two extras, SHOPCODE and
                // cloud_delivery_way, and differ only in route.
                JumpUtils.toActivity("lyf://csconfirmordercouponlist", Bundle().apply {
                    putString("SHOPCODE", mCStoreTagContentLayout?.mCloudStoreCode)
                    putInt("cloud_delivery_way", getDeliveryWay())
                })
                gioCouponClick()
            }
            onShippingCouponClickListener = {
                JumpUtils.toActivity("lyf://csconfirmordershippingcouponlist", Bundle().apply {
                    putString("SHOPCODE", mCStoreTagContentLayout?.mCloudStoreCode)
                    putInt("cloud_delivery_way", getDeliveryWay())
                })
            }
        }
    }

    override fun initData() {
        super.initData()

        // Any exception is printed and swallowed, so the views already bound before the failing
        // step keep their new data.
        try {
            // With no order bean, nothing is bound.
            if (mConfirmOrderBean == null) return

            mArriveTimeAdapter.apply {
                setTabIsHind(mCStoreTagContentLayout?.isHindTag ?: false)
                setNewData(mOrdersList)
            }

            mOrderConfirmMoneyView?.bindData(getOrderConfirmMoneyInfo())
            mOrderConfirmMoneyView?.setShippingRulesData(rulesDesc = getShippingRule())

            setCarryCasually(linerCarryCasually, mCarryCasuallyRecyclerView)

            // Called last, after the list, money view and carry-along section are filled.
            setPayButtonState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClickSelectTime(ordersBean: CStoreConfirmOrderBean.OrdersBean?) {
        // Without an address no time list can be requested, so the user is sent to edit the
        // address.
        if (hasAddress(ordersBean)) {
            getPresenter(CStoreConfirmOrderPImp::class.java)
                .getOrderTimeList(mCStoreTagContentLayout?.mCloudStoreCode, getDeliveryWay())
            gioReceiveTimeClick()
        } else {
            editAddress()
        }
    }

    override fun onClickUpdateAddress() {
        editAddress()
        gioAddressClick()
    }

    private fun gioAddressClick() {
        mConfirmOrderBean?.let {
            val map = hashMapOf(
                "flowArea_var" to "APP确单外卖地址切换模块",
                "pre Tracking_var" to getPreviousPageId(),
                "pageId_var" to "",
                "campaignName_var" to "",
                "goodsAmount_var" to it.orders.getOrNull(0)?.preOrders?.getOrNull(0)?.totalQuantity.toString(),
                "productTotlePrice_var" to it.totalAmount.toString()
            )
            GrowingIOUtils.growingOne("APPQDwaimaidizhiqiehuan", map)
        }
    }

    private fun gioReceiveTimeClick() {
        mConfirmOrderBean?.let {
            val map = hashMapOf(
                "flowArea_var" to "APP确单外卖地址切换模块",
                "pre Tracking_var" to getPreviousPageId(),
                "pageId_var" to "",
                "campaignName_var" to "",
                "goodsAmount_var" to (it.orders.getOrNull(0)?.preOrders?.getOrNull(0)?.items?.let { items -> items.size.toString() }
                    ?: ""),
                "productTotlePrice_var" to it.totalAmount.toString(),
                "order_receive_time_var" to (it.orders.getOrNull(0)?.preOrders?.getOrNull(0)?.arriveTimeText
                    ?: "")
            )
            GrowingIOUtils.growingOne("APPQDwaimaipeisongshijian", map)
        }

    }

    override fun gioCouponClick() {
        mConfirmOrderBean?.let {
            val map = hashMapOf(
                "flowArea_var" to "APP确单外卖优惠券选择",
                "pre Tracking_var" to getPreviousPageId(),
                "discount_price_var" to it.coupon?.discountAmount.toString(),
                "productTotlePrice_var" to it.totalAmount.toString()
            )
            GrowingIOUtils.growingOne("APPQDwaimaiyouhuiquanxuanz", map)
        }

    }
}
