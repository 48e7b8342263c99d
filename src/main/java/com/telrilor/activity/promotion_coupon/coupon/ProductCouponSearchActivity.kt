/*
 * Lists the products a coupon applies to and lets the user search them by keyword. Two intent
 * extras drive it: the coupon code loads coupon details at start and on refresh, and the encrypted
 * id limits each product-list request to that coupon. The base activity handles paging and sorting
 * by calling requestBottomProductList. Results come back through showProductList, which shows the
 * list or an empty-state message. The cart badge starts from the cached count and then follows
 * MainPageTipEvent posts on the main thread.
 */
package com.telrilor.activity.promotion_coupon.coupon

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.activity.R
import com.telrilor.activity.promotion_coupon.base.BaseProductPromotionCouponActivity
import com.telrilor.activity.promotion_coupon.bean.BaseProductDetailsBeanAdapter
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.ShopCartService
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.qmuiteam.qmui.kotlin.onClick
import com.scwang.smartrefresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 通过优惠券code查询商品列表
 */
class ProductCouponSearchActivity : BaseProductPromotionCouponActivity() {
    private val couponCode: String by lazy {
        intent?.getStringExtra("COUPONCODE") ?: ""
    }
    private val encryptCouponId: String by lazy {
        // Uses ENCRYPTCOUPONID first, then ENCRYPTIONBATCHID, and an empty string when neither
        // extra is present.
        intent?.getStringExtra("ENCRYPTCOUPONID")?:intent?.getStringExtra("ENCRYPTIONBATCHID")?:""
    }

    private val shopCartService: ShopCartService? by lazy {
        ARouter.getInstance().build("/library/ShopCartServiceImpl")
            .navigation() as? ShopCartService
    }

    override fun requestBottomProductList(sortType: String) {
        // No request is sent while the keyword is null or empty, so products load only once a
        // search term exists.
        keyword.takeUnless { it.isNullOrEmpty() }?.let {
            val params = mutableMapOf<String, Any>().apply {
                put("keywords", keyword?:"")
                // A value of -1.0 means no bound. For example, minPrice 10.0 with maxPrice -1.0
                // sends only minAmount 10.0.
                if (minPrice != -1.0) put("minAmount", minPrice)
                if (maxPrice != -1.0) put("maxAmount", maxPrice)
                put("pageNo", pageIndex)
                put("pageSize", pageSize)
                put("sortType", sortType)
                put("searchSource", "8")
            }
            mPresenter.getCouponProductList(encryptCouponId, pageIndex, params, true)
        }
    }

    override fun addCar(view: View, entry: BaseProductDetailsBeanAdapter,onAddShopCartResult: ShopCartCallback?) {
        // Every add puts exactly one unit of the product into the mall cart, and the caller's
        // callback receives the result.
        ShopCartHelper.addMallShopCart(this, entry.getMPid(), 1, callback = onAddShopCartResult)
    }

    override fun jumpProductDetails(entry: BaseProductDetailsBeanAdapter) {
        entry.jumpDetails()
    }

    /**
     * Hides the store label and the search container and shows the edit field instead. The search,
     * clear and cart views are all routed to onClick with a 500 ms argument.
     */
    override fun initDiffView(activity: Activity?) {
        tv_cs_cloud_store.visibility = View.GONE
        cl_search.visibility = View.GONE
        et_search.visibility = View.VISIBLE
        btn_search.onClick(500L, this::onClick)
        iv_clear_edit.onClick(500L, this::onClick)
        shopcart_view.onClick(500L, this::onClick)
        initSearchView()
        requestAllComplete()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Only the cart view gets extra handling here, after the base handler has run.
        if (v == shopcart_view) {
            JumpUtils.toActivity("lyf://shoppingcar")
        }
    }

    override fun initData(context: Context) {
        updateCondition(true)
        mPresenter.getCouponDetail(couponCode)
        // The badge shows the cached count right away, before any event updates it.
        shopcart_view.setCount(ShopCartHelper.getMallShopCountCache())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: MainPageTipEvent) {
        try {
            // Only the shopping-cart tip url changes the badge. A non-numeric msg throws while
            // parsing, the catch below absorbs it, and the count stays as it was.
            when (message.url) {
                "lyf://index_shoppingCar" -> {
                    val msg = message.msg
                    if (!TextUtils.isEmpty(msg))
                        shopcart_view.setCount(msg!!.toInt())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // A pull-to-refresh also reloads the coupon detail, not only the base list.
        mPresenter.getCouponDetail(couponCode)
    }

    override fun showProductList(
        isSuccess: Boolean,
        index: Int,
        productList: List<BaseProductDetailsBeanAdapter>?,
        errorMsg: String?,
        isSearch: Boolean,
        isLastPage: Boolean
    ) {
        super.showProductList(isSuccess, index, productList, errorMsg, isSearch, isLastPage)
        hideLoading()
        error_layout!!.visibility = View.GONE
        // The list is revealed only while it is still hidden and a successful, non-empty result
        // arrives. A successful empty result while hidden shows the empty-state message instead.
        if (isSuccess && srl_refresh!!.visibility == View.GONE && productList.isNullOrEmpty().not()) {
            srl_refresh!!.visibility = View.VISIBLE
        } else if(isSuccess && srl_refresh!!.visibility == View.GONE && productList.isNullOrEmpty()) {
            error_layout!!.visibility = View.VISIBLE
            error_layout!!.setErrorText("被你难到了，换个词试试吧～")
            error_layout!!.setErrorImage(R.drawable.lib_empty_img)
            error_layout!!.setActionVisibility(View.GONE)
            error_layout!!.setActionVisibility(View.GONE)
        }
    }
}
