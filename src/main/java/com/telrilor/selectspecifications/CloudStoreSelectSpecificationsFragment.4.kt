/*
 * Lets the user pick a cloud-store product's specification: combo child items, an optional add-on
 * row of up to three items, and a purchase quantity. initView reads the launch arguments and wires
 * the quantity buttons and the combo adapter's selection callbacks. Every change funnels into
 * canAddCart. When each combo group has as many selected child units as it requires, canAddCart
 * sends a price request to mPresenter. Otherwise it tells the host activity that the item cannot
 * be added.
 */
package com.telrilor.selectspecifications

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.bean.ChildComboSkus
import com.telrilor.cloudproductdetail.bean.ChildSkuCodesRquest
import com.telrilor.cloudproductdetail.bean.CloudGetPriceRequest
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.bean.ComboSkuItems
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.cloud_store.CloudStoreByCode
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.commons.bean.shopcart.SubCartLinesBean
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.productdetail2.R
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.selectspecifications.adapter.CloudStoreWithCarryCasuallyAdapter
import com.telrilor.selectspecifications.bean.SimpleSkusBean
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 云超规格筛选页面
 *
 */
class CloudStoreSelectSpecificationsFragment : CommonFragment2(),
    StatusBarListener, ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener,
    ProductDetails2BannerAdapter.OnStartCallback,
    ProductMediaDetails, OnVideoViewStateChangeListener, FlowFrameLayout.OnSuspendClickListener,
    CloudStoreProductDetails.ProductDetailsV,
    ProductDetails2MediaFragment.OnSelectListener, BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack, CSSelectAddressClickListener {

    /**
     * Its status is checked by the add button; a status of 1 or 2 blocks raising the quantity.
     */
    private var mCurrentCloudStoreInfo: CloudStoreBaseInfo? = null
    private var cloudStoreBaseInfo: CloudStoreBaseInfo? = null
    private var imageWatcherHelper: ImageWatcherHelper? = null
    private var footView: View? = null
    private var mCarryCasuallyRecyclerView: RecyclerView? = null
    var chanelFrom: String? = null
    /**
     * Sale prices of the add-on items currently toggled on, in list order; sent as skuTakePrices
     * in every price request.
     */
    private var skuTakePrices: MutableList<String>? = null
    /**
     * smpId values of the toggled add-on items, rebuilt together with skuTakePrices on each
     * toggle.
     */
    private var smpIdList: MutableList<String>? = null
    /**
     * Initial quantity shown in tvShopcartNum; the launch argument overwrites this default of 1.
     */
    var stockNum: Int? = 1 //购物车中的商品数量
    var isSelect: Boolean = false
    var cartLineMark: String? = null
    var subCartLinesList: ArrayList<SubCartLinesBean>? = null
    var smpId: String? = null
    var selectStoreCode: String? = null

    override fun initView(view: View) {
        // The shared cloud-store data callback is registered only when mIsFromBorrowArrows equals
        // "0".
        if ("0".equals(mIsFromBorrowArrows)) {
            GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this)
        }
        dotschema = "lyf://csproductdetail"
        // Any exception below is printed and skips the rest of the setup, so later listeners may
        // stay unset.
        try {
            imageWatcherHelper =
                ImageWatcherHelper.with(activity, GlideSimpleLoader()).setErrorImageRes(
                    R.drawable.lib_replactimage)
            arguments?.apply {
                subCartLinesList = getParcelableArrayList("SUB_CART_LINES")
                smpId = getString("SMPID")
                // Bundle.getInt yields 0 when the key is absent, replacing the default of 1.
                stockNum = getInt("CART_LINE_MARK_NUM")
                cartLineMark = getString("cart_Line_Mark")
                selectStoreCode = getString("SHOPCODE")
                isSelect = getBoolean("Key_is_select", false)
                chanelFrom = getString("CHANNELFROM")
            }
            initListener()

            // Posted so it runs after layout, when the title bar's measured height is known;
            // before that, height would read 0.
            cltTitleBar?.post {
                flowLayout?.offsetY = cltTitleBar?.height?.toFloat() ?: 0f
            }
            Glide.with(this)
                .load(R.drawable.productdetail2_load_stock_image)
                .into(ivLoadPreview!!)
            breakfastRecyclerview?.apply {
                context?.apply {
                    layoutManager = LinearLayoutManager(context)
                }
                adapter = cloudStoreSelectSpecifitionsAdapter
            }

            // Both selection callbacks re-run the add-to-cart check, so every combo choice
            // triggers a new price request or a disable.
            cloudStoreSelectSpecifitionsAdapter.setSelectOneProductListener({
                canAddCart()
            }, {
                canAddCart()
            })

            btnShopcartSub?.onClick {
                val text = tvShopcartNum?.text?.toString() ?: "0"
                // The quantity never drops below 1 through this button.
                if (text.toInt() == 1)
                    return@onClick
                tvShopcartNum?.text = ((tvShopcartNum?.text?.toString() ?: "0").toInt() - 1).toString()
                canAddCart()
            }
            btnShopcartAdd?.onClick {
                if (mCurrentCloudStoreInfo?.status == 1 || mCurrentCloudStoreInfo?.status == 2) return@onClick
                tvShopcartNum?.text = ((tvShopcartNum?.text?.toString() ?: "0").toInt() + 1).toString()
                canAddCart()
            }
            tvShopcartNum?.text = stockNum.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 是否能加入购物车
     */
    private fun canAddCart() {
        // Total units the combo groups require, summed from each group's chooseNum; rows that are
        // not ComboSkuItems count 0.
        val count = cloudStoreSelectSpecifitionsAdapter.data.sumBy {
            (it as? ComboSkuItems)?.chooseNum ?: 0
        }

        // Total units actually chosen: num of every child marked isSelectTwo, across all groups.
        var chooseChildNum = cloudStoreSelectSpecifitionsAdapter.data.sumBy {
            val item = (it as? ComboSkuItems)
            item?.childComboSkus?.filter { it.isSelectTwo }?.sumBy {
                it.num
            } ?: 0
        }
        // Example: groups needing 2 and 1 give count 3; selected children with num 1, 1 and 1 give
        // 3, so a price is requested. With only two selected, the else branch runs. With no combo
        // rows, both are 0 and pricing proceeds.
        if (count == chooseChildNum) {
            // The request is built only while cloudStoreBaseInfo is non-null; otherwise nothing
            // happens.
            cloudStoreBaseInfo?.apply {
                // Flattens the selected children of all groups into one list of child SKU entries;
                // null codes become "" and a null itemId becomes 0.
                val list = cloudStoreSelectSpecifitionsAdapter.data.flatMap {
                    (it as? ComboSkuItems)?.childComboSkus ?: listOf<ChildComboSkus>()
                }.filter { it.isSelectTwo }.map {
                    //云超组合
                    ChildSkuCodesRquest(it.num, it.childSkuCode ?: "", it.skuId ?: "",
                        it.saleUnitCode ?: "", it.itemId ?: 0)
                }
                // The quantity comes from the displayed text, so it must be updated before this
                // runs, as both buttons do.
                val cloudGetPriceRequest = CloudGetPriceRequest(
                    tvShopcartNum?.text?.toString()?.toInt() ?: 0,
                    skuCode ?: "",
                    storeCode ?: "",
                    skuId ?: "",
                    saleUnitCode ?: "",
                    childSkuCodes = list,
                    skuTakePrices = skuTakePrices)
                mPresenter.cloudGetPrice(cloudGetPriceRequest)
            }
        } else {
            // Only the dedicated host activity is notified; other hosts get no feedback.
            if (activity is CloudStoreSelectSpecificationsActivity) {
                (activity as CloudStoreSelectSpecificationsActivity).setNotAddCart()
            }
        }
    }

    /**
     * Store data from the presenter is handed to initStoreInfo.
     */
    override fun showStoreInfo(data: CloudStoreByCode) {
        initStoreInfo(data)
    }

    /**
     * 随手购列表
     */
    private fun setCarryCasually(data: SimpleSkusBean) {
        // The footer is inflated and attached only while an activity is present; without one,
        // mCarryCasuallyRecyclerView keeps any earlier value.
        activity?.apply {
            footView = LayoutInflater.from(this)
                .inflate(R.layout.cloud_store_select_specification_footer, null)
            mCarryCasuallyRecyclerView =
                footView?.findViewById<RecyclerView>(R.id.mCarryCasuallyRecyclerView)
            cloudStoreSelectSpecifitionsAdapter.setFooterView(footView)
        }
        // A new adapter is created on every call, so earlier selections are not carried over.
        var mCarryCasuallyAdapter = CloudStoreWithCarryCasuallyAdapter()
        mCarryCasuallyRecyclerView?.apply {
            context?.let {
                // Three columns, matching the at most three items shown.
                layoutManager = GridLayoutManager(context, 3)
            }
            adapter = mCarryCasuallyAdapter
        }
        // Example: a list of 5 shows items 0 to 2; a list of 2 or a null list is passed through as
        // is.
        if ((data.list?.size ?: 0) > 3) {
            mCarryCasuallyAdapter.setNewData(data.list?.subList(0, 3))
        } else {
            mCarryCasuallyAdapter.setNewData(data.list)
        }
        mCarryCasuallyAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mCarryCasuallyAdapter.data[position]
            // Tapping toggles an item on or off; the full refresh redraws its selected state.
            item.isSelectOne = !item.isSelectOne
            mCarryCasuallyAdapter.notifyDataSetChanged()
            // Both lists are rebuilt from scratch from the current toggles, with missing values as
            // "".
            val saleprice = mCarryCasuallyAdapter.data.filter { it.isSelectOne }.map {
                it.salePrice ?: ""
            }
            skuTakePrices = saleprice as MutableList<String>

            val smpIdList1 = mCarryCasuallyAdapter.data.filter { it.isSelectOne }.map {
                it.smpId ?: ""
            }
            smpIdList = smpIdList1 as MutableList<String>
            // Re-prices so the chosen add-ons are included in the request.
            canAddCart()
        }
    }

}
