/*
 * Declares the after-sales HTTP endpoints as Retrofit suspend functions. They cancel a request,
 * apply for a return and refund, load an order's after-sale products and reasons, load an
 * after-sale detail, fetch an auth code, upload a file and calculate the refund amount. Every call
 * returns its typed payload inside a BaseResponse wrapper.
 */
package com.telrilor.takeout2

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.takeout2.aftersales.bean.AfterSaleDetailBean
import com.telrilor.takeout2.aftersales.bean.AfterSaleReasonBean
import com.telrilor.takeout2.aftersales.bean.CalculateRequestBean
import com.telrilor.takeout2.aftersales.bean.DeliveryFeeBean
import com.telrilor.takeout2.aftersales.bean.FileUploadResultBean
import com.telrilor.takeout2.aftersales.bean.OrderTakingAfterSaleProductBean
import com.telrilor.takeout2.aftersales.bean.ReturnProductReSult
import com.telrilor.takeout2.aftersales.bean.ReturnProductRequest
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface AfterSalesApiService {
    /**
     * 取消售后
     */
    @POST("/order-app-api/v1/after-sale/cancel")
    suspend fun afterSaleCancel(@Body params: HashMap<String, String>): BaseResponse<String>

    /**
     * 提交退货退款
     */
    @POST("/order-app-api/v2/after-sale/applyReturnProduct")
    suspend fun applyReturnProduct(@Body params: ReturnProductRequest): BaseResponse<ReturnProductReSult>

    /**
     * 售后商品信息
     */
    @GET("/order-app-api/v2/after-sale/orderTakingAfterSaleProduct")
    suspend fun orderTakingAfterSaleProduct(@Query("orderNo") orderNo: String): BaseResponse<OrderTakingAfterSaleProductBean>

    /**
     * 售后原因
     */
    @GET("/order-app-api/v2/after-sale/orderTakingAfterSaleReason")
    suspend fun orderTakingAfterSaleReason(
        @Query("orderNo") orderNo: String,
        @Query("reverseType") reverseType: Int
    ): BaseResponse<List<AfterSaleReasonBean>>

    /**
     * 售后详情
     */
    @GET("/order-app-api/v2/after-sale/orderTakingAfterSaleDetail")
    suspend fun ordertakingAfterSaleDetail(@Query("reverseCode") reverseCode: String): BaseResponse<AfterSaleDetailBean>

    /**
     * 授权码
     */
    @GET("/order-app-api/v2/after-sale/authCode")
    suspend fun aftersaleAuthcode(): BaseResponse<String>

    /**
     * 文件上传
     */
    @PUT()
    suspend fun fileUpload(
        @Url url: String,
        @Query("authCode") authCode: String,
        @Query("fileName") fileName: String,
        @Body file: RequestBody
    ): BaseResponse<FileUploadResultBean>


    /**
     * 运费
     */
    @POST("/order-app-api/v2/after-sale/calculateRefundAmount")
    suspend fun calculatereFundamount(@Body bean: CalculateRequestBean): BaseResponse<DeliveryFeeBean>
}
