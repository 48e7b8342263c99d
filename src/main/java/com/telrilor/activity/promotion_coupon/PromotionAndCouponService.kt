/*
 * Declares the Retrofit endpoints for coupon details, coupon product search, price-range labels,
 * search hints, promotion product lists, promotion details and combination recommendations. Every
 * method is a suspend function, so callers run it from a coroutine while Retrofit performs the
 * request and converts the body into the BaseResponse wrapper around the declared payload type.
 * Coupon calls put their key into the URL path. Promotion detail and search hint calls pass a
 * single query value. The list calls take a map, and each entry in it becomes one query parameter.
 */
package com.telrilor.activity.promotion_coupon

import com.telrilor.activity.promotion_coupon.bean.CouponDetailsBean
import com.telrilor.activity.promotion_coupon.bean.CouponProductResponse
import com.telrilor.activity.promotion_coupon.bean.PriceTweenBean
import com.telrilor.activity.promotion_coupon.bean.PromotionCombinationResponse
import com.telrilor.activity.promotion_coupon.bean.PromotionDetailsBean
import com.telrilor.activity.promotion_coupon.bean.PromotionProductBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.search.SearchHintData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PromotionAndCouponService {

    /**
     * 获取优惠券详情
     */
    @GET("/search-app-api/v1/coupon/{couponCode}")
    suspend fun getCouponDetails(@Path("couponCode") code: String): BaseResponse<CouponDetailsBean>

    /**
     * 获取优惠券下商品列表
     */
    @GET("/search-app-api/v1/coupon/search/{encryptCouponId}")
    suspend fun getCouponProductList(@Path("encryptCouponId") encryptCouponId: String,
                                     @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>): BaseResponse<CouponProductResponse>

    /**
     * 获取价格区间标签
     */
    @GET("/search-app-api/v2/search/price/label")
    suspend fun getPriceTween(): BaseResponse<List<PriceTweenBean>>

    /**
     * 获取搜索提示文案
     */
    @GET("/search-app-api/index/search/hint/list")
    suspend fun getSearchHint(@Query("searchSource") searchSource: String): BaseResponse<SearchHintData>

    /**
     * 获取活动商品列表
     */
    @GET("/search-app-api/v2/search/channel/product")
    suspend fun getPromotionProductList(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<PromotionProductBean>

    /**
     * 获取活动详情
     */
    @GET("/search-app-api/v2/search/activity/detail")
    suspend fun getPromotionDetails(@Query("activityId") activityId: String): BaseResponse<PromotionDetailsBean>

    /**
     * 获取活动的组合推荐
     */
    @GET("/promotion-app-api/recommend/combination")
    suspend fun getPromotionCombination(@QueryMap queryMap: MutableMap<String, Any>): BaseResponse<List<PromotionCombinationResponse>>
}
