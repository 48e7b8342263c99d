/*
 * Loads coupon and promotion details, their product lists, promotion combinations, a price-tween
 * value and search hints through one network service, and passes each result to a lazily looked-up
 * view. Each request runs in a coroutine started by launch with a GlobalNetErrorHandler. A parsed
 * response counts as success only when it is non-null and its code is "0". Otherwise the view gets
 * a failure carrying the server's allMessage, or the exception message if the call threw. Every
 * request except search hints ends by sending its completion tag on all paths.
 */
package com.telrilor.activity.promotion_coupon.mvp

import com.telrilor.activity.promotion_coupon.PromotionAndCouponService
import com.telrilor.library.commons.mvp.BasePresenter3
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysis
import kotlinx.coroutines.launch

class PromotionCouponPresenter : BasePresenter3() {

    /**
     * Resolved through getView on first access, then shared by every success, failure and error
     * callback in this presenter.
     */
    private val myView: PromotionCouponView by lazy { getView(PromotionCouponView::class.java) }

    /**
     * One completion tag per request method, passed to showPromotionCouponRequestComplete so the
     * view can tell which load finished.
     */
    companion object {
        val requestCouponDetailTag = "0"
        val requestPromotionDetailTag = "1"
        val requestCouponProductListTag = "2"
        val requestPromotionProductListTag = "3"
        val requestPromotionCombinationTag = "4"
        val requestPriceTweenTag = "5"
    }

    fun getCouponDetail(couponCode: String) {
        launch(GlobalNetErrorHandler(
                block = {
                    myView.showPromotionCouponDetail(false, null, it.message)
                    myView.showPromotionCouponRequestComplete(requestCouponDetailTag)
                }
        )) {
            val apiService = OpenV2RetrofitManager.getApiService(PromotionAndCouponService::class.java)
            val resData = apiService.getCouponDetails(couponCode)?.analysis()
            // Success here needs only code "0". A null data payload is still passed with success =
            // true, unlike the promotion detail request, which also checks data.
            if (null != resData && resData.code == "0") {
                myView.showPromotionCouponDetail(true, resData.data, null)
            } else {
                myView.showPromotionCouponDetail(false, null, resData?.allMessage)
            }
            myView.showPromotionCouponRequestComplete(requestCouponDetailTag)
        }
    }

    fun getPromotionDetail(promotionId: String) {
        launch(GlobalNetErrorHandler(
                block = {
                    myView.showPromotionCouponDetail(false, null, it.message)
                    myView.showPromotionCouponRequestComplete(requestPromotionDetailTag)
                }
        )) {
            val apiService = OpenV2RetrofitManager.getApiService(PromotionAndCouponService::class.java)
            val resData = apiService.getPromotionDetails(promotionId)?.analysis()
            // Data must be non-null as well, so a "0" response with an empty payload is reported
            // as a failure carrying allMessage.
            if (null != resData && resData.code == "0" && resData.data != null) {
                myView.showPromotionCouponDetail(true, resData.data, null)
            } else {
                myView.showPromotionCouponDetail(false, null, resData?.allMessage)
            }
            myView.showPromotionCouponRequestComplete(requestPromotionDetailTag)
        }
    }

    /**
     * The request is built from encryptCouponId and queryMap alone. pageIndex is used only to
     * compute isLastPage and, together with isSearch, is echoed back to the view.
     */
    fun getCouponProductList(encryptCouponId: String, pageIndex: Int, queryMap: Map<String, Any>, isSearch: Boolean) {
        launch(GlobalNetErrorHandler(
                block = {
                    myView.showProductList(false, pageIndex, null, it.message, isSearch, false)
                    myView.showPromotionCouponRequestComplete(requestCouponProductListTag)
                }
        )) {
            val apiService = OpenV2RetrofitManager.getApiService(PromotionAndCouponService::class.java)
            val resData = apiService.getCouponProductList(encryptCouponId, queryMap)?.analysis()
            if (null != resData && resData.code == "0") {
                val productList = resData.data?.productList
                // last page when the index reaches the reported page count (1 if unknown)
                val isLastPage = pageIndex >= (resData.data?.pages ?: 1)
                // Worked example: with pages = 3, pageIndex 2 gives false and pageIndex 3 gives
                // true. If pages is absent it counts as 1, so page 1 is already last.
                myView.showProductList(true, pageIndex, productList, null, isSearch, isLastPage)
            } else {
                // Failure and error paths always send isLastPage = false and a null list.
                myView.showProductList(false, pageIndex, null, resData?.allMessage, isSearch, false)
            }
            myView.showPromotionCouponRequestComplete(requestCouponProductListTag)
        }
    }

    fun getPromotionProductList(pageIndex: Int, queryMap: Map<String, Any>, isSearch: Boolean) {
        launch(GlobalNetErrorHandler(
                block = {
                    myView.showProductList(false, pageIndex, null, it.message, isSearch, false)
                    myView.showPromotionCouponRequestComplete(requestPromotionProductListTag)
                }
        )) {
            val apiService = OpenV2RetrofitManager.getApiService(PromotionAndCouponService::class.java)
            val resData = apiService.getPromotionProductList(queryMap)?.analysis()
            if (null != resData && resData.code == "0") {
                // This response uses itemList and totalPage where the coupon list uses productList
                // and pages, so the two branches read different field names for the same purpose.
                val productList = resData.data?.itemList
                // last page when the index reaches the reported page count (1 if unknown)
                val isLastPage = pageIndex >= (resData.data?.totalPage ?: 1)
                myView.showProductList(true, pageIndex, productList, null, isSearch, isLastPage)
            } else {
                myView.showProductList(false, pageIndex, null, resData?.allMessage, isSearch, false)
            }
            myView.showPromotionCouponRequestComplete(requestPromotionProductListTag)
        }
    }

    fun getPromotionCombination(activityId: String, channelCode: String?) {
        // LinkedHashMap keeps insertion order, so activityId is always first. channelCode is added
        // only when it is non-null and non-empty, which means a blank value is left out rather
        // than sent.
        val queryMap = LinkedHashMap<String, Any>()
        queryMap["activityId"] = activityId
        if (!channelCode.isNullOrEmpty()) {
            queryMap["channelCode"] = channelCode
        }
        launch(GlobalNetErrorHandler(
                block = {
                    myView.showPromotionCombination(false, null, it.message)
                    myView.showPromotionCouponRequestComplete(requestPromotionCombinationTag)
                }
        )) {
            val apiService = OpenV2RetrofitManager.getApiService(PromotionAndCouponService::class.java)
            val resData = apiService.getPromotionCombination(queryMap)?.analysis()
            if (null != resData && resData.code == "0") {
                myView.showPromotionCombination(true, resData.data, null)
            } else {
                myView.showPromotionCombination(false, null, resData?.allMessage)
            }
            myView.showPromotionCouponRequestComplete(requestPromotionCombinationTag)
        }
    }

    fun getPriceTween() {
        launch(GlobalNetErrorHandler(
                block = {
                    myView.showPriceTween(false, null, it.message)
                    myView.showPromotionCouponRequestComplete(requestPriceTweenTag)
                }
        )) {
            val apiService = OpenV2RetrofitManager.getApiService(PromotionAndCouponService::class.java)
            val resData = apiService.getPriceTween()?.analysis()
            // As with promotion detail, a "0" response whose data is null counts as a failure.
            if (null != resData && resData.code == "0" && resData.data != null) {
                myView.showPriceTween(true, resData.data, null)
            } else {
                myView.showPriceTween(false, null, resData?.allMessage)
            }
            myView.showPromotionCouponRequestComplete(requestPriceTweenTag)
        }
    }

    /**
     * No completion tag is sent for search hints. Server failure, null data and thrown errors all
     * end in showSearchDataHint(false, null), and no message is passed to the view.
     */
    fun getSearchHints(searchSource: String) {
        launch(GlobalNetErrorHandler(
                block = {
                    myView.showSearchDataHint(false, null)
                }
        )) {
            val apiService = OpenV2RetrofitManager.getApiService(PromotionAndCouponService::class.java)
            val resData = apiService.getSearchHint(searchSource)?.analysis()
            if (null != resData && resData.code == "0" && resData.data != null) {
                myView.showSearchDataHint(true, resData.data)
            } else {
                myView.showSearchDataHint(false, null)
            }
        }
    }
}
