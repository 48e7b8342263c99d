/*
 * Declares a Retrofit endpoint that fetches one store's promotion detail as a suspend call,
 * sending the two parameters as the originType and storeCode query values.
 */
package com.telrilor.classification.mainclassification2.views

import com.telrilor.classification.mainclassification2.beans.CloudStorePromotion
import com.telrilor.library.commons.bean.base.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface Classification2ApiKt {

    /**
     * 云超市营销价详情获取
     */
    @GET("/cstore-app-api/category/v1/detail")
    suspend fun getCloudStorePromotion(@Query("originType") originType:Int,
                                       @Query("storeCode") storeCode: String): BaseResponse<CloudStorePromotion>
}
