/*
 * Runs a keyword search inside one promotion, opened from the promotion list with the PROMOTIONID
 * and CHANNELCODE extras. initDiffView replaces the search bar with an edit field and buttons, and
 * no product request is sent until a keyword exists. Each query is flagged as a search with
 * searchSource "9". showProductList keeps the result list hidden until the first successful
 * response. At that point it either reveals the list or shows an empty state. A main-thread
 * EventBus subscriber keeps the cart badge current.
 */
package com.telrilor.activity.promotion_coupon.promotion

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.activity.R
import com.telrilor.activity.promotion_coupon.bean.BaseProductDetailsBeanAdapter
import com.telrilor.activity.promotion_coupon.promotion.base.BaseProductPromotionActivity
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.ShopCartService
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.qmuiteam.qmui.kotlin.onClick
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 促销商品搜索页面
 */
class ProductPromotionSearchActivity : BaseProductPromotionActivity() {

    private val promotionId: String by lazy { intent?.getStringExtra("PROMOTIONID") ?: "" }
    private val channelCode: String by lazy { intent?.getStringExtra("CHANNELCODE") ?: "" }
    private val shopCartService: ShopCartService? by lazy {
        val service = ARouter.getInstance().build("/library/ShopCartServiceImpl").navigation()
        if (service is ShopCartService) {
            service
        } else {
            null
        }
    }


    override fun initDiffView(activity: Activity?) {
        // The search bar and cloud-store label are hidden, and the editable field is shown.
        tv_cs_cloud_store.visibility = View.GONE
        cl_search.visibility = View.GONE
        et_search.visibility = View.VISIBLE
        btn_search.onClick(500) {
            onClick(it)
        }
        iv_clear_edit.onClick(500) {
            onClick(it)
        }
        shopcart_view.onClick(500) {
            onClick(it)
        }
        initSearchView()
        requestAllComplete()
    }


    override fun onClick(v: View?) {
        // btn_search and iv_clear_edit have no branch in this override, so only super.onClick can
        // react to them.
        super.onClick(v)
        if (v == shopcart_view) {
            //购物车
            JumpUtils.toActivity("lyf://shoppingcar")
        }
    }

    override fun requestBottomProductList(sortType: String) {
        // The keyword is copied to a local so it smart-casts. With a null or empty keyword,
        // nothing is requested.
        val searchKeyWord = keyword
        if (searchKeyWord.isNullOrEmpty()) return
        val map = HashMap<String, Any>()
        // Unlike the list screen, activityId is left out entirely when the extra is empty, rather
        // than sent blank.
        if (!TextUtils.isEmpty(promotionId)) {
            map["activityId"] = promotionId
        }
        map["keyword"] = searchKeyWord
        map["pageNo"] = pageIndex
        map["pageSize"] = pageSize
        map["channelType"] = "115"
        map["channelCode"] = channelCode
        map["sortType"] = sortType
        if (minPrice != -1.0) map["minPrice"] = minPrice
        if (maxPrice != -1.0) map["maxPrice"] = maxPrice
        map["searchSource"] = "9"
        // true marks this as a search request.
        mPresenter.getPromotionProductList(pageIndex, map, true)
    }

    override fun addCar(view: View, entry: BaseProductDetailsBeanAdapter, onAddShopCartResult: ShopCartCallback?) {
        ShopCartHelper.addMallShopCart(this, entry.getMPid(), 1, callback = onAddShopCartResult)
    }

    override fun initData(context: Context?) {
        updateCondition(true)
        shopcart_view.setCount(ShopCartHelper.getMallShopCountCache())
    }


    override fun jumpProductDetails(entry: BaseProductDetailsBeanAdapter) {
        //商品详情页面
        val bundle = Bundle()
        bundle.putString("MPID", entry.getMPid())
        JumpUtils.toActivity("lyf://productdetail", bundle)
    }


    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: MainPageTipEvent) {
        // An empty msg returns early. A non-numeric msg throws NumberFormatException, which is
        // caught and logged, so the badge keeps its old count.
        try {
            if ("lyf://index_shoppingCar" != message.url) return
            val count = message.msg
            if (TextUtils.isEmpty(count)) {
                return
            }
            shopcart_view.setCount(count.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showProductList(
        isSuccess: Boolean,
        index: Int,
        productList: List<BaseProductDetailsBeanAdapter>?,
        errorMsg: String?,
        isSearch: Boolean,
        isLastPage: Boolean
    ) {
        // The base handling runs first; then the loading indicator is hidden.
        super.showProductList(isSuccess, index, productList, errorMsg, isSearch, isLastPage)
        hideLoading()
        // The error layout is reset on every response, so after a failure it stays hidden.
        error_layout.visibility = View.GONE
        // This branch acts only while the list is still hidden, meaning on the first successful
        // response. After the list is shown, later empty pages never bring back the empty state.
        if (isSuccess && srl_refresh.visibility == View.GONE ){
            if (productList == null || productList.isEmpty()) {
                // 搜索无结果时显示空页面
                error_layout.visibility = View.VISIBLE
                error_layout.setErrorText("被你难到了，换个词试试吧～")
                error_layout.setErrorImage(R.drawable.lib_empty_img)
                error_layout.setActionVisibility(View.GONE)
                error_layout.setActionVisibility(View.GONE)
            }else{
                srl_refresh.visibility = View.VISIBLE
            }
        }
    }


}
