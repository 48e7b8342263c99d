/*
 * Declares Retrofit suspend endpoints for upload auth codes, quick purchase, quantity changes,
 * real-name authentication and a PUT upload. Each call suspends until the response arrives and
 * returns it wrapped in BaseResponse. The paths begin with "/", so Retrofit resolves them against
 * the host of its base URL. The Any-valued maps are marked @JvmSuppressWildcards so Retrofit sees
 * Map<String, Object> instead of a wildcard type.
 */
package com.telrilor.library.commons.api

import com.telrilor.library.commons.bean.auth.RealNameAuthBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.file.UploadFileResult
import com.telrilor.library.commons.bean.order.ConfirmOrderBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface PublicApiKt {

    /**
     * fileType is sent as a query parameter, and the response payload is a String.
     */
    @GET("/broadcast-grapher-app-api/api/v1/file/authCode")
    suspend fun getUploadFileAuth(@Query("fileType") fileType:String):BaseResponse<String>

    @FormUrlEncoded
    @POST("/api/checkout/quickPurchase")
    suspend fun buyNow(@FieldMap map: MutableMap<String, String>): BaseResponse<ConfirmOrderBean>

    /**
     * 修改商品数量
     */
    @POST("/order-app-api/v1/order/init/quantity")
    suspend fun modifyQuantity(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResponse<Any>

    /**
     * 修改商品数量
     */
    @POST("/cstore-trade-app-api/order/preOrder/quantity")
    suspend fun updateQuantity(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResponse<Any>

    /**
     * 实名认证接口
     */
    @POST("/pmz-api-application/v1/pmz/application/card/realnameauthentication")
    suspend fun realNameAuth(@Body map: Map<String, String>): BaseResponse<RealNameAuthBean>

    /**
     * Unlike getUploadFileAuth, the parameters go in the request body, not the query string.
     */
    @POST("/pmz-api-application/v1/pmz/application/card/auth/code")
    suspend fun getUploadFileAuthWithWallet(@Body params: Map<String, String>): BaseResponse<String>

    @PUT
    suspend fun uploadShortVideo2(@Url url:String, @Query("authCode") authCode:String,
                                  @Query("fileName") fileName: String, @Body body: RequestBody):BaseResponse<UploadFileResult>

}
