/*
 * Declares the Retrofit endpoints that save a cart's gift choice: one posts a SelectGiftBean body
 * for the cloud-store cart, the other sends query parameters to the regular cart.
 */
package com.telrilor.shopcart.popwindow

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.shopcart.beans.SelectGiftBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ChangeGifApi{

    @POST("cstore-trade-app-api/cart/gift")
    suspend fun updateCloudStoreCartGift(@Body selectGiftBean: SelectGiftBean): BaseResponse<Boolean>

    @GET("/api/cart/updateGift")
    suspend fun updateCartGift(@QueryMap params: Map<String, String>):BaseResponse<*>
}
