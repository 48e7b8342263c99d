/*
 * Shows the paged product list for one promotion, using the PROMOTIONID and CHANNELCODE intent
 * extras on top of a shared promotion screen. initDiffView wires the search bar and cart badge to
 * onClick. initData asks the presenter for the promotion's combination and detail data and fills
 * the badge from the cached cart count. requestBottomProductList builds each page query from the
 * shared paging and price fields. Cart adds and detail jumps go through ShopCartHelper and
 * JumpUtils routes. A main-thread EventBus subscriber keeps the badge in step with cart changes.
 */
package com.telrilor.activity.promotion_coupon.promotion

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.activity.promotion_coupon.bean.BaseProductDetailsBeanAdapter
import com.telrilor.activity.promotion_coupon.bean.CombinationProductItem
import com.telrilor.activity.promotion_coupon.mvp.PromotionCouponPresenter
import com.telrilor.activity.promotion_coupon.promotion.base.BaseProductPromotionActivity
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.ShopCartService
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.telrilor.library.utils.GsonUtils
import com.qmuiteam.qmui.kotlin.onClick
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 促销商品列表页面
 */
class ProductPromotionActivity : BaseProductPromotionActivity() {

    /**
     * Both extras are read lazily on first use. A missing extra becomes an empty string, which is
     * sent as-is in queries and forwarded to the search screen.
     */
    private val promotionId: String by lazy { intent?.getStringExtra("PROMOTIONID") ?: "" }
    private val channelCode: String by lazy { intent?.getStringExtra("CHANNELCODE") ?: "" }
    private val shopCartService: ShopCartService? by lazy {
        // Resolved through ARouter by path. It is null whenever the routed object is not a
        // ShopCartService.
        val service = ARouter.getInstance().build("/library/ShopCartServiceImpl").navigation()
        if (service is ShopCartService) {
            service
        } else {
            null
        }
    }

    /**
     * 添加组合商品到购物车
     */
    override fun addCarCombination(combinationProducts: List<CombinationProductItem?>?) {
        // A null list is a no-op. Null entries still yield a map, with null mpId and num.
        if (combinationProducts == null) return
        // Each item becomes an {mpId, num} map. The whole list is serialized into one JSON string
        // under "skus", so two items give a single string holding a two-element array.
        val skuList = combinationProducts.map { mutableMapOf("mpId" to it?.mpId, "num" to it?.skuNum) }
        val map = mutableMapOf<String, String>()
        val str = GsonUtils.getGson().toJson(skuList)
        map["skus"] = str
        ShopCartHelper.addMallShopCart(this, map)
    }

    override fun initDiffView(activity: Activity?) {
        registerRequestTag(
            PromotionCouponPresenter.requestPromotionDetailTag,
            PromotionCouponPresenter.requestPromotionCombinationTag,
            PromotionCouponPresenter.requestPriceTweenTag,
            PromotionCouponPresenter.requestPromotionProductListTag
        )
        tv_cs_cloud_store.visibility =  View.GONE
        // Both views forward to the onClick override below, with 500 passed to QMUI's click helper
        // as its interval.
        cl_search.onClick(500) {
            onClick(it)
        }
        shopcart_view.onClick(500) {
            onClick(it)
        }
        getSearchHints("9")
    }

    override fun onClick(v: View?) {
        // The base handling runs first. Only the search bar and cart badge are routed here.
        super.onClick(v)
        if (v == cl_search) {
            //商品搜索
            val bundle = Bundle()
            // The promotion id, channel and current hint are forwarded so the search screen opens
            // scoped to this promotion with the same hint.
            bundle.putString("PROMOTIONID", promotionId)
            bundle.putString("CHANNELCODE", channelCode)
            bundle.putParcelable("search_keyword_obj", getCurrentSearchHint())
            JumpUtils.toActivity("lyf://productactivitysearch", bundle)
            // Passing 0 for both animations switches off the transition.
            overridePendingTransition(0, 0)
        } else if (v == shopcart_view) {
            //购物车
            JumpUtils.toActivity("lyf://shoppingcar")
        }
    }

    override fun requestBottomProductList(sortType: String) {
        val map = HashMap<String, Any>()
        map["activityId"] = promotionId
        map["pageNo"] = pageIndex
        map["pageSize"] = pageSize
        map["channelType"] = "115"
        map["channelCode"] = channelCode
        map["sortType"] = sortType
        // A price of -1.0 means no bound, so only bounds that were set are sent. With minPrice
        // 10.0 and maxPrice -1.0, only minPrice goes into the map.
        if (minPrice != -1.0) map["minPrice"] = minPrice
        if (maxPrice != -1.0) map["maxPrice"] = maxPrice
        // false marks this as a plain list request; the search screen passes true.
        mPresenter.getPromotionProductList(pageIndex, map, false)
    }

    override fun addCar(view: View, entry: BaseProductDetailsBeanAdapter, onAddShopCartResult: ShopCartCallback?) {
        // Adds exactly one unit of the product by mPid. The caller's callback is passed through so
        // it learns the result.
        ShopCartHelper.addMallShopCart(this, entry.getMPid(), 1, callback = onAddShopCartResult)
    }

    override fun initData(context: Context?) {
        updateCondition(true)
        mPresenter.getPromotionCombination(promotionId, channelCode)
        mPresenter.getPromotionDetail(promotionId)

        // Seeded from the cache here; later changes arrive through onGetMessage.
        shopcart_view.setCount(ShopCartHelper.getMallShopCountCache())

    }

    override fun jumpProductDetails(entry: BaseProductDetailsBeanAdapter) {
        //商品详情页面
        val bundle = Bundle()
        bundle.putString("MPID", entry.getMPid())
        JumpUtils.toActivity("lyf://productdetail", bundle)
    }

    /**
     * Combination items carry their id in mpId, not mPid.
     */
    override fun jumpProductDetails(entry: CombinationProductItem) {
        //商品详情页面
        val bundle = Bundle()
        bundle.putString("MPID", entry.mpId)
        JumpUtils.toActivity("lyf://productdetail", bundle)
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: MainPageTipEvent) {
        // Only events for the cart route change the badge.
        if ("lyf://index_shoppingCar" != message.url) return
        // If msg is not an integer, toInt throws and runCatching swallows it, leaving the badge
        // unchanged.
        runCatching {
            val count = message.msg.toInt()
            shopcart_view.setCount(count)
        }
    }
}
