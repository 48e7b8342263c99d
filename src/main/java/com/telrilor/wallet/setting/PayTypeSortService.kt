/*
 * Retrofit interface for wallet calls. Its suspend functions fetch wallet status and the card
 * list, save a payment-method order and set automatic payment, and each returns its result inside
 * BaseResponse.
 */
package com.telrilor.wallet.setting

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.wallet.PayTypeSortResult
import com.telrilor.library.commons.bean.wallet.WalletCardListBean
import com.telrilor.library.commons.bean.wallet.WalletStatusBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PayTypeSortService {

    @GET("/lyf-wallet/v1/wallet/userInfo")
    suspend fun getWalletStatus(): BaseResponse<WalletStatusBean>

    @GET("/lyf-wallet/v1/wallet/cardList")
    suspend fun getCardList(): BaseResponse<List<WalletCardListBean>>

    @POST("/lyf-wallet/v1/wallet/setPaySort")
    suspend fun sortPayType(@Body map: @JvmSuppressWildcards Map<String, List<Map<String, Any>>>): BaseResponse<PayTypeSortResult>

    @POST("/lyf-wallet/v1/wallet/setAutoPay")
    suspend fun setAutoPay(@Body map: Map<String, String>): BaseResponse<Boolean>
}
