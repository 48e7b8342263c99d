/*
 * Retrofit service for product-detail coupons. One call lists the coupons for a product in a
 * store, and the other claims a coupon. Both are suspend GET calls that return BaseResponse
 * wrappers.
 */
package com.telrilor.productdetail.apiservice

import com.telrilor.cloudproductdetail.bean.CloudStoreCoupon
import com.telrilor.library.commons.bean.base.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ProductDetails2CouponService {


    /**
     * description: 获取商品可用优惠券列表
     */
    @GET("/cstore-app-api/product/detail/productCouponList")
    suspend fun getCloudStoreProductDetailsCouponList(
        @Query("smpId") smpId: String,
        @Query("storeCode") storeCode : String,
        @Query("originType") originType:Int
    ): BaseResponse<List<CloudStoreCoupon>>


    /**
     * description: 领取商品优惠券
     */
    @GET("/cstore-app-api/product/detail/receiveCoupon")
    suspend fun receiveCloudStoreProductDetailsCoupon(
        @Query("encryptionBatchId") encryptionBatchId: String,
    ): BaseResponse<Boolean>
}
