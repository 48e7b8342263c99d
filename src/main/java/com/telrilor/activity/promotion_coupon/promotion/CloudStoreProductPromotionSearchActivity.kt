/*
 * A cloud-store variant of the promotion product screen that works as a keyword search page over
 * the base promotion activity's list. initDiffView creates the cart manager and registers the cart
 * view, then switches the header to a plain search field and routes clicks into onClick. Searches
 * go through requestBottomProductList, which merges intent extras with the base class's keyword,
 * paging and price fields and hands them to the presenter. Results come back through
 * showProductList. The cart manager is refreshed on restart and released in onDestroy.
 */
package com.telrilor.activity.promotion_coupon.promotion

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.telrilor.activity.R
import com.telrilor.activity.promotion_coupon.bean.BaseProductDetailsBeanAdapter
import com.telrilor.activity.promotion_coupon.promotion.base.BaseProductPromotionActivity
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.manager.CloudStoreManagerFactory
import com.telrilor.library.view.shopcartview.BaseCloudStoreShopCartView
import com.qmuiteam.qmui.kotlin.onClick

class CloudStoreProductPromotionSearchActivity : BaseProductPromotionActivity() {

    /**
     * Null until initDiffView runs, so addCar, onRestart and onDestroy use safe calls and do
     * nothing before then.
     */
    private var mCSManagerFactoryKT: CloudStoreManagerFactory? = null

    /**
     * A missing extra becomes an empty string, which keeps activityId out of the query.
     */
    private val promotionId by lazy { intent?.getStringExtra("PROMOTIONID")?:"" }
    /**
     * Compared with "1" to choose searchSource and which extras the detail jump carries; a missing
     * extra falls back to "0".
     */
    private val mIsFromBorrowArrows by lazy { intent.getStringExtra("FROMTHIRDPART") ?: "0" }
    /**
     * May be null and is passed on unchanged to the cart manager and to the cart and detail
     * bundles.
     */
    private val shopCode by lazy { intent?.getStringExtra("SHOPCODE") }

    override fun isCS(): Boolean {
        return true
    }

    override fun initData(context: Context?) {

    }

    override fun initDiffView(activity: Activity?) {
        mCSManagerFactoryKT =  CloudStoreManagerFactory(mIsFromBorrowArrows,shopCode).apply {
            // The same view is cast and removed again in onDestroy, so registration and removal
            // stay paired.
            addShopCartView(shopcart_view as BaseCloudStoreShopCartView)
        }

        tv_cs_cloud_store.visibility = View.GONE

        cl_search.visibility = View.GONE
        et_search.visibility = View.VISIBLE

        // Each view throttles taps to one per 500 ms and forwards them to onClick, where super
        // handles the base class's own views first.
        btn_search.onClick (500L){
            this@CloudStoreProductPromotionSearchActivity.onClick(it)
        }

        iv_clear_edit.onClick (500L){
            this@CloudStoreProductPromotionSearchActivity.onClick(it)
        }

        shopcart_view.onClick(500L) {
            this@CloudStoreProductPromotionSearchActivity.onClick(it)
        }

        initSearchView()

        requestAllComplete()
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        // Only the cart view is handled here; every other view is left to the base class.
        when(v){
            shopcart_view -> {
                Bundle().apply {
                    putString("SHOPCODE",shopCode)
                    putString("FROMTHIRDPART",mIsFromBorrowArrows)
                    JumpUtils.toActivity("lyf://csshopcart",this)
                }
            }
        }
    }

    override fun requestBottomProductList(sortType: String) {
        // A null or empty keyword sends no request, so the list is unchanged until a term is
        // entered.
        if (keyword.isNullOrEmpty()) {
            return
        }
        val mParams = HashMap<String, Any>()
        if(!TextUtils.isEmpty(promotionId)){
            mParams["activityId"] = promotionId
        }
        mParams["keyword"] = keyword ?: ""
        mParams["pageNo"] = pageIndex
        mParams["pageSize"] = pageSize
        // With shopCode "A01", channelCode becomes "A01_188".
        mParams["channelCode"] = "${shopCode}_188"
        mParams["channelType"] = "188"
        if (!TextUtils.isEmpty(sortType)) {
            mParams["sortType"] = sortType
        }
        // A value of -1.0 means the bound is unset, so only bounds that have been set are sent.
        if (minPrice != -1.0) {
            mParams["minPrice"] = minPrice
        }
        if (maxPrice != -1.0) {
            mParams["maxPrice"] = maxPrice
        }
        // searchSource is "11" when the flag equals "1", and "5" otherwise.
        mParams["searchSource"] = if (mIsFromBorrowArrows == "1") "11" else "5"
        mPresenter.getPromotionProductList(pageIndex, mParams, true)
    }

    override fun addCar(view: View, entry: BaseProductDetailsBeanAdapter, onAddShopCartResult: ShopCartCallback?) {
        // Always adds quantity 1 of the entry's sMPid, and the callback receives the result.
        mCSManagerFactoryKT?.addShopCart(this@CloudStoreProductPromotionSearchActivity,entry.getSMPid(),1,null,null,null,onAddShopCartResult)
    }


    override fun jumpProductDetails(entry: BaseProductDetailsBeanAdapter) {
        // Only the "1" path forwards the shop code and flag; the other path sends just the product
        // id.
        if(mIsFromBorrowArrows == "1"){
            Bundle().apply {
                putString("SHOPCODE",shopCode)
                putString("FROMTHIRDPART","1")
                putString("SMPID",entry.getSMPid())
                JumpUtils.toActivity("lyf://csproductdetail",this)
            }
        }else{
            Bundle().apply {
                putString("SMPID",entry.getSMPid())
                JumpUtils.toActivity("lyf://csproductdetail",this)
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads cart data each time the screen returns from being stopped.
        mCSManagerFactoryKT?.refreshCarData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCSManagerFactoryKT?.removeShopCartView(shopcart_view as BaseCloudStoreShopCartView)
        mCSManagerFactoryKT?.destroy()
    }

    override fun showProductList(isSuccess: Boolean, index: Int, productList: List<BaseProductDetailsBeanAdapter>?, errorMsg: String?, isSearch: Boolean, isLastPage: Boolean) {
        super.showProductList(isSuccess, index, productList, errorMsg, isSearch, isLastPage)
        hideLoading()
        error_layout.visibility = View.GONE
        // The decision is made only while the list is still hidden. For example, if the first
        // search returns zero items, the empty page is shown and the list stays hidden, so the
        // next result is checked again. Once the list is visible, later results leave the error
        // layout hidden.
        if (isSuccess && srl_refresh.visibility == View.GONE) {
            if (productList == null || productList.isEmpty()) {
                error_layout.visibility = View.VISIBLE
                error_layout.setErrorText("被你难到了，换个词试试吧～")
                error_layout.setErrorImage(R.drawable.lib_empty_img)
                error_layout.setActionVisibility(View.GONE)
                error_layout.setActionVisibility(View.GONE)
            } else {
                srl_refresh.visibility = View.VISIBLE
            }
        }
    }


}
