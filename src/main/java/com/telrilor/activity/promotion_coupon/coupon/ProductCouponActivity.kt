/*
 * Shows the mall products that a coupon applies to. initData loads the coupon detail by couponCode
 * and seeds the cart badge from the cached mall count. requestBottomProductList sends the price,
 * paging and sort conditions with encryptCouponId, without a keyword. The search bar opens a
 * separate search screen, passing on the coupon code, the encrypted id and the current hint. The
 * badge is then updated from MainPageTipEvent messages. Pull-to-refresh reloads the coupon detail
 * on top of the base refresh.
 */
package com.telrilor.activity.promotion_coupon.coupon

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.activity.promotion_coupon.base.BaseProductPromotionCouponActivity
import com.telrilor.activity.promotion_coupon.bean.BaseProductDetailsBeanAdapter
import com.telrilor.activity.promotion_coupon.mvp.PromotionCouponPresenter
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
 * Description:加入优惠劵的商品
 *
 */
open class ProductCouponActivity : BaseProductPromotionCouponActivity() {

    /**
     * An empty string when the extra is missing; it is passed to getCouponDetail and to the search
     * screen.
     */
    private val couponCode: String by lazy {
        intent?.getStringExtra("COUPONCODE") ?: ""
    }

    /**
     * The same fallback order as in the cloud-store search screen: ENCRYPTCOUPONID, then
     * ENCRYPTIONBATCHID, then "".
     */
    private val encryptCouponId: String by lazy {
        intent?.getStringExtra("ENCRYPTCOUPONID")
            ?: intent?.getStringExtra("ENCRYPTIONBATCHID") ?: ""
    }

    /**
     * Resolved by ARouter path; the as? cast gives null if the returned object is not a
     * ShopCartService.
     */
    private val shopCartService: ShopCartService? by lazy {
        ARouter.getInstance().build("/library/ShopCartServiceImpl").navigation() as? ShopCartService
    }

    /**
     * Needs no keyword, so the list loads at once; as elsewhere, -1.0 leaves a price bound out.
     */
    override fun requestBottomProductList(sortType: String) {
        val conditionMap = LinkedHashMap<String, Any>()
        if (minPrice != -1.0) {
            conditionMap.put("minAmount", minPrice)
        }
        if (maxPrice != -1.0) {
            conditionMap.put("maxAmount", maxPrice)
        }
        conditionMap.put("pageNo", pageIndex)
        conditionMap.put("pageSize", pageSize)
        conditionMap.put("sortType", sortType)
        mPresenter.getCouponProductList(encryptCouponId, pageIndex, conditionMap, false)
    }

    override fun addCar(view: View, entry: BaseProductDetailsBeanAdapter, onAddShopCartResult: ShopCartCallback?) {
        // The mall cart is keyed by mPid, not by the sMPid that the cloud-store screen uses.
        ShopCartHelper.addMallShopCart(this@ProductCouponActivity, entry.getMPid(), 1, callback = onAddShopCartResult)
    }

    override fun jumpProductDetails(entry: BaseProductDetailsBeanAdapter) {
        entry.jumpDetails()
    }

    override fun initDiffView(activity: Activity?) {
        registerRequestTag(PromotionCouponPresenter.requestCouponDetailTag, PromotionCouponPresenter.requestPriceTweenTag, PromotionCouponPresenter.requestCouponProductListTag)
        shopcart_view.onClick(500L, this@ProductCouponActivity::onClick)
        cl_search.onClick(500L, this@ProductCouponActivity::onClick)
        getSearchHints("8")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == shopcart_view) {
            JumpUtils.toActivity("lyf://shoppingcar")
        } else if (v == cl_search) {
            val bundle = Bundle()
            bundle.putString("COUPONCODE", couponCode)
            bundle.putString("ENCRYPTCOUPONID", encryptCouponId)
            // The current hint travels to the search screen, so the screen can show it.
            bundle.putParcelable("search_keyword_obj", getCurrentSearchHint())
            JumpUtils.toActivity("lyf://couponproductsearch", bundle)
        }
    }

    override fun initData(context: Context?) {
        updateCondition(true)
        mPresenter.getCouponDetail(couponCode)
        // The badge starts from the cached count until a MainPageTipEvent brings a newer value.
        shopcart_view.setCount(ShopCartHelper.getMallShopCountCache())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: MainPageTipEvent) {
        try {
            if (message.url != "lyf://index_shoppingCar") {
                return
            }
            val msg = message.msg
            if (TextUtils.isEmpty(msg)) {
                return
            }
            shopcart_view.setCount(msg!!.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Refresh also fetches the coupon detail again, so the coupon info is reloaded along with
        // the list.
        mPresenter.getCouponDetail(couponCode)
    }
}
