/*
 * Lists the product items of one pre-order from the store confirm-order screen and refreshes the
 * order when an item quantity changes. The launching intent supplies the pre-order, store code,
 * delivery way and coordinates. initData fills the adapter and hands it those values. A quantity
 * change calls refreshData, which asks the presenter to refresh the order, and refreshOrder then
 * replaces the list. The other view callbacks do nothing here.
 */
package com.telrilor.cloud_store.confirm_order

import android.app.Activity
import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.confirm_order.adapter.CSOrderProductListAdapter
import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean
import com.telrilor.cloud_store.confirm_order.bean.SimpleSkusBean
import com.telrilor.cloud_store.confirm_order.mvp.CStoreConfirmOrder
import com.telrilor.cloud_store.confirm_order.mvp.CStoreConfirmOrderPImp
import com.telrilor.library.cloud_store.sp.CloudStoreSPUtil
import com.telrilor.library.commons.common.CommonActivity2

/**
 * 店铺卖场确认订单->商品列表
 */
class CStoreOrderProductListActivity : CommonActivity2(), CStoreConfirmOrder.CStoreConfirmOrderV {

    private val mRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.mRecyclerView)
    }

    private val mAdapter by lazy {
        CSOrderProductListAdapter(null)
    }

    private val preOrder by lazy {
        // The safe cast means a missing extra, or one of another type, gives null instead of
        // throwing, so initData stops early.
        intent?.getSerializableExtra("cloud_order_product_list") as? CStoreConfirmOrderBean.OrdersBean.PreOrdersBean
    }

    private val storeCode by lazy {
        intent?.getStringExtra("SHOPCODE")
    }

    private val deliverType by lazy {
        intent?.getStringExtra("cloud_delivery_way")
    }

    private val latitude by lazy {
        intent?.getStringExtra("LATITUDE")
    }

    private val longitude by lazy {
        intent?.getStringExtra("LONGITUDE")
    }

    override fun bindLayout(): Int = R.layout.activity_cstore_order_product_list

    override fun initView(act: Activity) {
        setTitleText(getString(R.string.commodity_list))
        mRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@CStoreOrderProductListActivity)
            adapter = mAdapter
        }
    }

    override fun initData(ctx: Context?) {
        // With no pre-order or no item list, the list stays empty and the quantity listener is
        // never set, so no refresh can start.
        if (null == preOrder?.items) {
            return
        }
        mAdapter.setNewData(preOrder?.items)

        (mAdapter as? CSOrderProductListAdapter)?.setProductInfo(
                storeCode, deliverType, longitude, latitude
        )

        mAdapter.setQuantityChangeListener {
            refreshData()
        }
    }

    fun refreshData() {
        // The refresh uses the longitude and latitude saved in CloudStoreSPUtil, not the intent's
        // coordinates, which only reach the adapter.
        getPresenter(CStoreConfirmOrderPImp::class.java)?.refreshOrder(
                storeCode,
                CloudStoreSPUtil.instance.globalLon, CloudStoreSPUtil.instance.globalLat
        )
    }

    override fun initOrder(data: CStoreConfirmOrderBean?, isRefresh: Boolean?) {

    }

    override fun refreshOrder(data: CStoreConfirmOrderBean?) {
        // Only the first order's first pre-order is read. A null or empty level at any step gives
        // null to setNewData.
        val list = data?.orders?.getOrNull(0)?.preOrders?.getOrNull(0)?.items
        mAdapter.setNewData(list)
    }

    override fun simpleSkus(data: SimpleSkusBean?) {

    }

    override fun deleteItems(data: Boolean?,smpId:String?,isDeleteSame:Boolean?) {

    }
}
