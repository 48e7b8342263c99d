/*
 * Retrofit suspend endpoints for the cancel flow. A GET sends its map as query parameters to fetch
 * the cancel reasons, and a POST sends its map as the request body to cancel the order.
 */
package com.telrilor.order2.cancel

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.order2.cancel.bean.OrderCancelReason
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface OrderCancelApi {

    /**
     * 取消订单原因接口
     */
    @GET("/order-app-api/v1/after-sale/afterSalesCauseList")
    suspend fun getOrderCancelReasonList(@QueryMap params: Map<String, Any?>): BaseResponse<OrderCancelReason>

    /**
     * 取消订单接口
     */
    @POST("/order-app-api/v1/order/cancel")
    suspend fun orderCancel(@Body params: Map<String, Any?>): BaseResponse<Boolean>
}
