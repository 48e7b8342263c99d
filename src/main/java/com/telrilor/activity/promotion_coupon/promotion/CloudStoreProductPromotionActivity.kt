/*
 * Shows one promotion's products for a cloud store and lets the user search, open product details
 * and add items to the cart, either singly or as a combination. The current store drives
 * everything: setCurrentStore saves it, updates the header and requests the combinations, and
 * requestBottomProductList builds the paged list query from it. The store comes from the intent's
 * store code, from a lookup by that code, or from the last saved store, and later from the global
 * store callback. The FROMTHIRDPART extra chooses between these paths and decides which views are
 * shown and which arguments each jump passes.
 */
package com.telrilor.activity.promotion_coupon.promotion

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import com.telrilor.activity.promotion_coupon.bean.BaseProductDetailsBeanAdapter
import com.telrilor.activity.promotion_coupon.bean.CombinationProductItem
import com.telrilor.activity.promotion_coupon.mvp.PromotionCouponPresenter
import com.telrilor.activity.promotion_coupon.promotion.base.BaseProductPromotionActivity
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.cloud_store.SingleCloudStoreDataManager
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.manager.CloudStoreManagerFactory
import com.telrilor.library.view.shopcartview.BaseCloudStoreShopCartView
import com.qmuiteam.qmui.kotlin.onClick
import com.scwang.smartrefresh.layout.api.RefreshLayout

class CloudStoreProductPromotionActivity : BaseProductPromotionActivity(), GetCloudStoreCallBack {


    override fun isCS(): Boolean = true
    /**
     * When the extra is missing the id is empty, and activityId is then left out of the list
     * query.
     */
    private val promotionId: String by lazy { intent?.getStringExtra("PROMOTIONID") ?: "" }
    private var selectStoreCode:String? = null//默认门店
    /**
     * Defaults to "0". A value of "1" hides the store picker, skips the global store subscription
     * and adds SHOPCODE to product detail jumps.
     */
    private val mIsFromBorrowArrows: String by lazy { intent.getStringExtra("FROMTHIRDPART") ?: "0" }
    private var currentStore: CloudStoreItemBean? = null
    /**
     * A null value only clears the field. A non-null store also refreshes the header, drops the
     * intent store code and requests combinations. The id used is channelCode, or shopCode plus
     * _188 when channelCode is null or empty, so shopCode A1 with no channelCode gives A1_188.
     */
    private fun setCurrentStore(value: CloudStoreItemBean?) {
        currentStore = value
        currentStore?.let {
            updateCondition(true)
            tv_cs_cloud_store.text = it.shopName
            selectStoreCode = null
            val storeId = when {
                it.channelCode.isNullOrEmpty() -> "${it.shopCode}_188"
                else -> it.channelCode
            }
            mPresenter.getPromotionCombination(promotionId, storeId)
        }
    }



    private var mCSManagerFactoryKT: CloudStoreManagerFactory? = null


    override fun initDiffView(activity: Activity?) {
        registerRequestTag(
            PromotionCouponPresenter.requestPromotionDetailTag,
            PromotionCouponPresenter.requestPromotionCombinationTag,
            PromotionCouponPresenter.requestPriceTweenTag,
            PromotionCouponPresenter.requestPromotionProductListTag,
        )
        //订阅门店选中
        if (mIsFromBorrowArrows == "0") {
            // This callback is registered only in entry mode "0", but onDestroy unregisters it in
            // every mode.
            GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this)
        }
        selectStoreCode = intent?.getStringExtra("SHOPCODE")
        // The factory is built here, before its cart view is attached and before addCar,
        // batchAddShopCart or refreshCarData can reach it.
        mCSManagerFactoryKT = CloudStoreManagerFactory(mIsFromBorrowArrows,selectStoreCode)
        mCSManagerFactoryKT?.addShopCartView(shopcart_view as BaseCloudStoreShopCartView)
        if (TextUtils.equals(mIsFromBorrowArrows, "1")) {
            tv_cs_cloud_store.visibility = View.GONE
        } else {
            tv_cs_cloud_store.visibility = View.VISIBLE
            tv_cs_cloud_store.onClick(500){
                onClick(it)
            }
        }
        cl_search.onClick(500){
            onClick(it)
        }
        shopcart_view.onClick(500){
            onClick(it)
        }
        // The hint type passed depends only on the entry mode.
        getSearchHints(if (mIsFromBorrowArrows == "1") "11" else "5")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v ==cl_search){
            val bundle=Bundle()
            bundle.putString("PROMOTIONID", promotionId)
            bundle.putString("SHOPCODE", currentStore?.shopCode)
            bundle.putString("FROMTHIRDPART", mIsFromBorrowArrows)
            bundle.putParcelable(
                "search_keyword_obj",
                getCurrentSearchHint()
            )
            JumpUtils.toActivity("lyf://csproductactivitysearch", bundle)
        }else if (v == shopcart_view){
            // If no store is selected, tapping the cart does nothing.
            if (currentStore != null) {
                JumpUtils.toActivity(
                    "lyf://csshopcart",
                    bundleOf("SHOPCODE" to currentStore!!.shopCode, "FROMTHIRDPART" to mIsFromBorrowArrows)
                )
            }
        }else if (v ==tv_cs_cloud_store){
            JumpUtils.toActivity("lyf://csselectstore")
        }
    }

    override fun onRestart() {
        super.onRestart()
        mCSManagerFactoryKT?.refreshCarData()
    }

    override fun onDestroy() {
        super.onDestroy()
        GlobalCloudStoreDataManager.getInstance()
            .unregisterGetCloudStoreCallBack(this)
        mCSManagerFactoryKT?.removeShopCartView(shopcart_view as BaseCloudStoreShopCartView)
        mCSManagerFactoryKT?.destroy()
    }


    //请求列表数据
    override fun requestBottomProductList(sortType: String) {
        val map = HashMap<String, Any>()
        if (!TextUtils.isEmpty(promotionId)) {
            map["activityId"] = promotionId
        }
        map["pageNo"] = pageIndex
        map["pageSize"] = pageSize
        // Same rule as setCurrentStore: a null or empty channelCode falls back to shopCode plus
        // _188. With no store selected the channel is left out.
        currentStore?.let {
            val storeId = when {
                it.channelCode.isNullOrEmpty() -> "${it.shopCode}_188"
                else -> it.channelCode
            }
            map["channelCode"] = storeId
        }
        map["channelType"] = "188"
        if (!TextUtils.isEmpty(sortType)) {
            map["sortType"] = sortType
        }
        // A value of -1.0 means no bound, so the key is left out, and either price bound can be
        // sent on its own.
        if (minPrice != -1.0) {
            map["minPrice"] = minPrice
        }
        if (maxPrice != -1.0) {
            map["maxPrice"] = maxPrice
        }
        mPresenter.getPromotionProductList(pageIndex, map, false)
    }

    override fun addCar(
        view: View,
        entry: BaseProductDetailsBeanAdapter,
        onAddShopCartResult: ShopCartCallback?
    ) {
        //加入购物车
        mCSManagerFactoryKT?.addShopCart(this, entry.getSMPid(), 1, onAddShopCartResult = onAddShopCartResult)
    }

    /**
     * In mode "1" with a store code, a bean holding only that code is used, so its combination id
     * becomes the code plus _188. Otherwise the store is looked up by the intent code, or the last
     * saved store is taken when there is no code. The promotion detail is requested in every case.
     */
    override fun initData(context: Context) {
        val isFromBorrowArrows = TextUtils.equals(mIsFromBorrowArrows, "1")
        if (isFromBorrowArrows) {
            if(!selectStoreCode.isNullOrEmpty()){
                var bean=CloudStoreItemBean()
                bean.shopCode=selectStoreCode
                setCurrentStore(bean)
            }
        } else {
            if(!selectStoreCode.isNullOrEmpty()){
                SingleCloudStoreDataManager.getLastCloudStoreByCode(selectStoreCode) {
                    setCurrentStore(it)
                }
            }else{
                SingleCloudStoreDataManager.getLastCloudStore(this) {
                    setCurrentStore(it)
                }
            }

        }
        mPresenter.getPromotionDetail(promotionId)
    }

    override fun addCarCombination(combinationProducts: List<CombinationProductItem?>?) {
        // Nothing is added when the list is null or no store is selected.
        if (combinationProducts == null) return
        currentStore?.let { store ->
            val map = mutableMapOf<String, Any?>()
            val addCartDTOS = mutableListOf<Map<String, Any?>>()
            // Each entry becomes one DTO holding its smpId, its quantity and the current shop
            // code.
            combinationProducts.forEach {
                addCartDTOS.add(
                    mutableMapOf(
                        "smpId" to it?.smpId,
                        "num" to it?.skuNum,
                        "storeCode" to store.shopCode
                    )
                )
            }
            map["addCartDTOS"] = addCartDTOS
            // The channel here is always shopCode plus _188, even when the store has its own
            // channelCode.
            map["channelCode"] = "${store.shopCode}_188"
            map["channelType"] = "188"
            mCSManagerFactoryKT?.batchAddShopCart(map)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // After the base refresh, combinations are requested again using the same id rule as
        // setCurrentStore.
        currentStore?.let {
            val storeId = when {
                it.channelCode.isNullOrEmpty() -> "${it.shopCode}_188"
                else -> it.channelCode
            }
            mPresenter.getPromotionCombination(promotionId, storeId)
        }
    }

    override fun jumpProductDetails(entry: BaseProductDetailsBeanAdapter) {
        // Mode "1" also passes the shop code and the third-party flag, while the other mode passes
        // only the product id.
        if (mIsFromBorrowArrows == "1") {
            JumpUtils.toActivity(
                "lyf://csproductdetail",
                bundleOf("SHOPCODE" to currentStore?.shopCode, "FROMTHIRDPART" to "1", "SMPID" to entry.getSMPid())
            )
        } else {
            JumpUtils.toActivity("lyf://csproductdetail", bundleOf("SMPID" to entry.getSMPid()))
        }
    }

    override fun jumpProductDetails(entry: CombinationProductItem) {
        if (mIsFromBorrowArrows == "1") {
            JumpUtils.toActivity(
                "lyf://csproductdetail",
                bundleOf("SHOPCODE" to currentStore?.shopCode, "FROMTHIRDPART" to "1", "SMPID" to entry.smpId)
            )
        } else {
            JumpUtils.toActivity("lyf://csproductdetail", bundleOf("SMPID" to entry.smpId))
        }
    }

    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean?) {
        setCurrentStore(lastCloudStoreBean)
    }

    override fun getCloudStoreFail(type: Int) {

    }

    /**
     * The store is cleared and initData runs again. Once a store has been set, selectStoreCode is
     * null, so outside mode "1" this falls back to the last saved store, and in mode "1" no store
     * is restored.
     */
    override fun onCloudStoreExpired() {
        setCurrentStore(null)
        initData(this)
    }
}
