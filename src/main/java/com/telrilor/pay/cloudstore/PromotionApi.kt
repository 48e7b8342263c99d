/*
 * Fetches post-payment promotion data for one order through Retrofit. The suspend call must run in
 * a coroutine and returns a wrapped CloudStorePayPromotionBean.
 */
package com.telrilor.pay.cloudstore

import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.pay.beans.CloudStorePayPromotionBean
import retrofit2.http.GET
import retrofit2.http.Query

interface PromotionApi {

    /**
     * 支付成功促销相关信息
     */
    @GET("/promotion-app-api/fission/redEnvelope/v2/fissionRedEnvelopeShareShow")
    suspend fun getPaySuccessPromotion(
        @Query("orderCode") orderCode: String,
    ): BaseResponse<CloudStorePayPromotionBean>
}
