/*
 * Drives the self-pickup tab of the cloud-store confirm-order screen. Order data comes in through
 * the base fragment, and initData pushes the order list, money info, shipping rules and
 * carry-along section into the views. User actions flow back out: quantity changes ask the hosting
 * CloudStoreConfirmOrderActivity to rebuild the pre-order, and time clicks go to the presenter.
 * Coupon clicks open the coupon list pages, and an empty pickup-person case shows a dialog.
 * mCStoreTagContentLayout must be set through newInstance before the adapter is first touched.
 */
package com.telrilor.cloud_store.confirm_order.fragments

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.confirm_order.CloudStoreConfirmOrderActivity
import com.telrilor.cloud_store.confirm_order.adapter.CStoreOrderSelfLiftingAdapter
import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean
import com.telrilor.cloud_store.confirm_order.mvp.CStoreConfirmOrderPImp
import com.telrilor.cloud_store.confirm_order.view.CStoreTagContentLayout
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.view.order.OrderConfirmMoneyView

/**
 * @description 自提 fragment
 */
class SelfLiftingFragment() : BaseCStoreOrderFragment(),
    CStoreOrderSelfLiftingAdapter.OnSelfLiftingClickListener {
    /**
     * Built on first access, so the store code is read once, at that moment, from whatever
     * mCStoreTagContentLayout holds; its list starts null and is filled by initData.
     */
    private val mSelfLiftingAdapter: CStoreOrderSelfLiftingAdapter by lazy {
        CStoreOrderSelfLiftingAdapter(
            null,
            mCStoreTagContentLayout?.mCloudStoreCode,
            requireActivity()
        )
    }
    /**
     * 商品的recyclerView
     */
    private val mSelfLiftingRecyclerView: RecyclerView? by lazy {
        // Looked up lazily from the fragment's view, so it must first be read after the view
        // exists; read earlier, Kotlin's lazy caches null for good. The same holds for the other
        // view lookups below.
        view?.findViewById(
            R.id.mSelfLiftingRecyclerView
        )
    }
    private val linerCarryCasually: LinearLayout? by lazy { view?.findViewById(R.id.linerCarryCasually) }
    private val mCarryCasuallyRecyclerView: RecyclerView? by lazy {
        view?.findViewById(
            R.id.mCarryCasuallyRecyclerView
        )
    }
    /**
     * 金额布局
     */
    private val mOrderConfirmMoneyView: OrderConfirmMoneyView? by lazy {
        view?.findViewById(
            R.id.mOrderConfirmMoneyView
        )
    }
    companion object {
        @JvmStatic
        fun newInstance(cStoreTagContentLayout: CStoreTagContentLayout): SelfLiftingFragment {
            // The only path that sets mCStoreTagContentLayout; the no-argument constructor leaves
            // it null and the store code stays null.
            return SelfLiftingFragment(cStoreTagContentLayout)
        }
    }
    constructor(cStoreTagContentLayout: CStoreTagContentLayout) : this() {
        mCStoreTagContentLayout = cStoreTagContentLayout
    }
    override fun getType(): Int {
        return 0
    }
    override fun bindLayout(): Int {
        return R.layout.fragment_self_lifting
    }
    /**
     * The adapter is attached before its listeners are registered, and every adapter callback
     * routes back into this fragment or the host activity.
     */
    override fun initView(view: View?) {
        mSelfLiftingRecyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mSelfLiftingAdapter
        }
        mSelfLiftingAdapter.setSelfLiftingClickListener(this)
        //数量变化监听
        mSelfLiftingAdapter.setOnQuantityChangedListener {
            // Any quantity change asks the host activity to reload the pre-order; nothing is
            // recomputed locally.
            reloadPreOrder()
        }
        mSelfLiftingAdapter.setListener {
            openEmptyUserInfoListener(it)
        }
        mOrderConfirmMoneyView?.apply {
            onCouponClickListener = {
                // Both coupon buttons send the same store code and delivery way (1 for this tab)
                // to their list pages; only the general coupon click is also logged.
                val bundle = Bundle()
                bundle.putString("SHOPCODE", mCStoreTagContentLayout?.mCloudStoreCode)
                bundle.putInt("cloud_delivery_way", getDeliveryWay())
                JumpUtils.toActivity("lyf://csconfirmordercouponlist", bundle)
                gioCouponClick()
            }
            onShippingCouponClickListener = {
                val bundle = Bundle()
                bundle.putString("SHOPCODE", mCStoreTagContentLayout?.mCloudStoreCode)
                bundle.putInt("cloud_delivery_way", getDeliveryWay())
                JumpUtils.toActivity("lyf://csconfirmordershippingcouponlist", bundle)
            }
        }
    }
    /**
     * 重新预览订单
     */
    private fun reloadPreOrder() {
        val activity = activity
        // Does nothing when the fragment is detached (activity is null) or hosted by another
        // activity.
        if (activity is CloudStoreConfirmOrderActivity) {
            activity.reLoadPreOrder()
        }
    }
    /**
     * 提货人信息为空的时候
     */
    private fun openEmptyUserInfoListener(ordersBean: CStoreConfirmOrderBean.OrdersBean?) {
        // A fresh listener wraps this fragment on each call; it holds no state of its own.
        SelfLiftingEmptyUserInfoListener(this).onEmptyUserInfo(ordersBean)
    }
    override fun initData() {
        super.initData()
        // Any exception is printed and ends the remaining steps. For example, if binding the money
        // view throws, the carry-along section and pay button state are not updated.
        try {
            // super.initData runs first; without order data the views keep their previous content.
            if (mConfirmOrderBean == null) {
                return
            }
            // A null tag layout falls back to false.
            mSelfLiftingAdapter.setTabIsHind(mCStoreTagContentLayout?.isHindTag ?: false)
            mSelfLiftingAdapter.setNewData(mOrdersList)
            //金额
            mOrderConfirmMoneyView?.bindData(getOrderConfirmMoneyInfo())
            mOrderConfirmMoneyView?.setShippingRulesData(rulesDesc = getShippingRule())
            //随车配送
            setCarryCasually(linerCarryCasually, mCarryCasuallyRecyclerView)
            setPayButtonState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 选择送达时间
     * 选择预计到达时间
     */
    override fun onClickSelectTime(ordersBean: CStoreConfirmOrderBean.OrdersBean?) {
        // With an address, the time list for this store and delivery way 1 is requested and the
        // click is logged; without one, the user is sent to edit the address instead.
        if (hasAddress(ordersBean)) {
            getPresenter(CStoreConfirmOrderPImp::class.java).getOrderTimeList(
                mCStoreTagContentLayout?.mCloudStoreCode,
                getDeliveryWay()
            )
            gioReceiveTimeClick()
        } else {
            editAddress()
        }
    }
    override fun onClickUpdateAddress() {
        editAddress()
    }
    private fun gioReceiveTimeClick() {
        // Logs only when order data exists.
        mConfirmOrderBean?.apply {
            val map = HashMap<String, String?>()
            map["flowArea_var"] = "APP\u786e\u5355\u81ea\u63d0\u914d\u9001\u65f6\u95f4"
            map["pre Tracking_var"] = getPreviousPageId()
            map["pageId_var"] = ""
            map["campaignName_var"] = ""
            map["skuId_var"] = ""
            // Counts the items of the first pre-order of the first order, so 3 items gives "3"; if
            // any level is missing, the value is "".
            map["goodsAmount_var"] =
                orders.getOrNull(0)?.preOrders?.getOrNull(0)?.items?.size?.toString() ?: ""
            map["productTotlePrice_var"] = "$totalAmount"
            map["order_receive_time_var"] =
                orders.getOrNull(0)?.preOrders?.getOrNull(0)?.arriveTimeText?.toString() ?: ""
            GrowingIOUtils.growingOne("APPZTpeisongshijian", map)
        }
    }
    override fun gioCouponClick() {
        mConfirmOrderBean?.apply {
            val map = HashMap<String, String?>()
            map["flowArea_var"] = "APP\u786e\u5355\u81ea\u63d0\u4f18\u60e0\u5238\u9009\u62e9"
            map["pre Tracking_var"] = getPreviousPageId()
            map["discount_price_var"] = "${coupon?.discountAmount}"
            map["productTotlePrice_var"] = "$totalAmount"
            GrowingIOUtils.growingOne("APPZTyouhuiquanxuanze", map)
        }
    }
    /**
     * Every coupon and time-list request from this tab carries delivery way 1, while getType
     * reports 0.
     */
    override fun getDeliveryWay(): Int {
        return 1
    }
}
