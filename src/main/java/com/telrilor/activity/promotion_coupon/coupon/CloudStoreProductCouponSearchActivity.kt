/*
 * Runs a keyword search over the products of one coupon inside a cloud-store shop, using the
 * coupon id, shop code and third-party flag read from intent extras. initDiffView creates a
 * CloudStoreManagerFactory bound to the cart view, and onDestroy unbinds and destroys it.
 * requestBottomProductList builds the query from the base class's keyword, price bounds, paging
 * and sort, then hands it to mPresenter.getCouponProductList. The answer returns through
 * showProductList, which shows either the list or an empty-result state. Cart adds, cart
 * navigation and product details all carry the shop code and the flag.
 */
package com.telrilor.activity.promotion_coupon.coupon

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.telrilor.activity.R
import com.telrilor.activity.promotion_coupon.base.BaseProductPromotionCouponActivity
import com.telrilor.activity.promotion_coupon.bean.BaseProductDetailsBeanAdapter
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.manager.CloudStoreManagerFactory
import com.telrilor.library.view.shopcartview.BaseCloudStoreShopCartView
import com.qmuiteam.qmui.kotlin.onClick

class CloudStoreProductCouponSearchActivity : BaseProductPromotionCouponActivity() {

    private var mCSManagerFactoryKT: CloudStoreManagerFactory? = null

    /**
     * Read once on first use: ENCRYPTCOUPONID first, then ENCRYPTIONBATCHID, then an empty string
     * when neither extra exists.
     */
    private val encryptCouponId: String by lazy {
        intent.getStringExtra("ENCRYPTCOUPONID")
            ?: intent.getStringExtra("ENCRYPTIONBATCHID") ?: ""
    }

    /**
     * Defaults to "0" when the extra is absent; only the value "1" changes the search source and
     * the detail-page bundle.
     */
    private val mIsFromBorrowArrows: String by lazy {
        intent.getStringExtra("FROMTHIRDPART") ?: "0"
    }

    /**
     * Stays null when SHOPCODE is missing, and that null is passed on to the factory and to every
     * bundle as is.
     */
    private val shopCode: String? by lazy {
        intent?.getStringExtra("SHOPCODE")
    }

    override fun initData(context: Context?) {

    }

    override fun isCS(): Boolean = true

    override fun initDiffView(activity: Activity?) {
        // The factory keeps a registration of the cart view, which onDestroy removes; create and
        // release must stay paired.
        mCSManagerFactoryKT = CloudStoreManagerFactory(mIsFromBorrowArrows, shopCode).apply {
            addShopCartView(shopcart_view as BaseCloudStoreShopCartView)
        }


        // Hides the hint search entry and shows the inline edit box, so the keyword is typed on
        // this screen.
        tv_cs_cloud_store.visibility = View.GONE
        cl_search.visibility = View.GONE
        et_search.visibility = View.VISIBLE
        // Taps on these three views go to onClick through QMUI's onClick with a 500 ms interval.
        btn_search.onClick(500L, this@CloudStoreProductCouponSearchActivity::onClick)
        iv_clear_edit.onClick(500L, this@CloudStoreProductCouponSearchActivity::onClick)
        shopcart_view.onClick(500L, this@CloudStoreProductCouponSearchActivity::onClick)
        initSearchView()
        requestAllComplete()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Only the cart view is handled here; other views are left to super.onClick.
        if (v == shopcart_view) {
            val bundle = Bundle()
            bundle.putString("SHOPCODE", shopCode)
            bundle.putString("FROMTHIRDPART", mIsFromBorrowArrows)
            JumpUtils.toActivity("lyf://csshopcart", bundle)
        }
    }

    override fun requestBottomProductList(sortType: String) {
        // No request is sent until a keyword exists, so paging or sorting does nothing before the
        // first search.
        if (keyword.isNullOrEmpty()) {
            return
        }

        val conditionMap = LinkedHashMap<String, Any>()
        conditionMap.put("channelCode", shopCode + "_" + "188")
        conditionMap.put("channelType", "188")
        conditionMap.put("keywords", keyword ?: "")
        // -1.0 marks an unset bound; with minPrice 10.0 and maxPrice -1.0, only minAmount is sent.
        if (minPrice != -1.0) {
            conditionMap.put("minAmount", minPrice)
        }
        if (maxPrice != -1.0) {
            conditionMap.put("maxAmount", maxPrice)
        }
        conditionMap.put("pageNo", pageIndex)
        conditionMap.put("pageSize", pageSize)
        conditionMap.put("sortType", sortType)
        // Flag "1" sends searchSource "10"; any other value sends "4".
        conditionMap.put("searchSource",if (mIsFromBorrowArrows == "1") "10" else "4")
        // The last argument is true here, while ProductCouponActivity passes false for the same
        // call.
        mPresenter.getCouponProductList(encryptCouponId, pageIndex, conditionMap, true)
    }

    override fun addCar(view: View, entry: BaseProductDetailsBeanAdapter, onAddShopCartResult: ShopCartCallback?) {
        // Adds one unit by sMPid through the factory; nothing happens if the factory was never
        // created.
        mCSManagerFactoryKT?.addShopCart(this, entry.getSMPid(), 1, onAddShopCartResult = onAddShopCartResult)
    }

    override fun jumpProductDetails(entry: BaseProductDetailsBeanAdapter) {

        // The "1" branch adds the shop code and the flag so the detail page stays in the same
        // context; the other branch sends only SMPID.
        if (mIsFromBorrowArrows == "1") {
            val bundle = Bundle()
            bundle.putString("SHOPCODE", shopCode)
            bundle.putString("FROMTHIRDPART", "1")
            bundle.putString("SMPID", entry.getSMPid())
            JumpUtils.toActivity("lyf://csproductdetail", bundle)
        } else {
            var bundle = Bundle()
            bundle.putString("SMPID", entry.getSMPid())
            JumpUtils.toActivity("lyf://csproductdetail", bundle)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads cart data when the user comes back to this screen, for example from the cart.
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
        // Only a success with the list still hidden is handled: a non-empty result reveals the
        // list, and an empty one shows the empty-result text and image. When the list is already
        // visible, or on failure, error_layout stays hidden.
        if (isSuccess && srl_refresh.visibility == View.GONE && !productList.isNullOrEmpty()) {
            srl_refresh.visibility = View.VISIBLE
        } else if (isSuccess && srl_refresh.visibility == View.GONE && productList.isNullOrEmpty()) {
            error_layout.visibility = View.VISIBLE
            error_layout.setErrorText("被你难到了，换个词试试吧～")
            error_layout.setErrorImage(R.drawable.lib_empty_img)
            error_layout.setActionVisibility(View.GONE)
            error_layout.setActionVisibility(View.GONE)
        }
    }
}
