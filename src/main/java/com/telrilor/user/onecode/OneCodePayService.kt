/*
 * Declares the Retrofit suspend endpoints for code payment: fetching the pending order, confirming
 * a payment, checking a member code token and querying a payment result. Each returns a
 * BaseResponse whose data may be null.
 */
package com.telrilor.user.onecode

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.user.bean.QrcodeBean
import com.telrilor.user.onecode.bean.PayConfirmBean
import com.telrilor.user.onecode.bean.ToBePaidOrderBean

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * @description：一码支付接口
 */
interface OneCodePayService {

    @GET("/pmz-api-application/v1/pay/cashier/wallet/queryPayInfo")
    suspend fun getToBePaidOrder(): BaseResponse<ToBePaidOrderBean?>

    @POST("/pmz-online-pay-api/v1/pay/cashier/wallet/payConfirm")
    suspend fun payConfirm(@Body hashMap: HashMap<String, String>): BaseResponse<PayConfirmBean?>

    /**
     * The map supplies the query keys; the status poller sends the code under "st".
     */
    @GET("/member-app-code/v2/member/code/status")
    suspend fun checkSingleTokenStatus(@QueryMap map: Map<String, String>): BaseResponse<QrcodeBean?>

    @GET("/pmz-api-application/v1/pay/cashier/wallet/queryPayResult")
    suspend fun getOrderStatus(@Query("payNo") payNo: String, @Query("outPayNo") outPayNo: String): BaseResponse<PayConfirmBean?>

}
