/*
 * Declares the callbacks a presenter uses to pass promotion results to the screen: the coupon
 * header, paged product lists, the search hint, price ranges and combinations. Each callback
 * carries a success flag and an optional error message. showPromotionCombination has an empty
 * default body, so only screens that show combinations need to override it.
 */
package com.telrilor.activity.promotion_coupon.mvp

import com.telrilor.activity.promotion_coupon.bean.BaseHeadDetailsBeanAdapter
import com.telrilor.activity.promotion_coupon.bean.BaseProductDetailsBeanAdapter
import com.telrilor.activity.promotion_coupon.bean.PriceTweenBean
import com.telrilor.activity.promotion_coupon.bean.PromotionCombinationResponse
import com.telrilor.library.commons.bean.search.SearchHintData
import com.telrilor.library.commons.mvp.BaseView

interface PromotionCouponView : BaseView {
    fun showPromotionCouponDetail(isSuccess: Boolean, details: BaseHeadDetailsBeanAdapter?, errorMsg: String?)
    fun showProductList(isSuccess: Boolean, index: Int, productList: List<BaseProductDetailsBeanAdapter>?, errorMsg: String?,isSearch:Boolean,isLastPage:Boolean)

    fun showSearchDataHint(isSuccess: Boolean, data: SearchHintData?)
    fun showPriceTween(isSuccess: Boolean, priceTween: List<PriceTweenBean>?, errorMsg: String?)
    fun showPromotionCombination(isSuccess: Boolean, productList: List<PromotionCombinationResponse>?, errorMsg: String?) {}

    //无论成功还是失败统一处理
    fun showPromotionCouponRequestComplete(tag: String?)
}
