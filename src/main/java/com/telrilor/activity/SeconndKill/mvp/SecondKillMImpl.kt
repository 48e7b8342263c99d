/*
 * Builds the flash-sale requests: the product page call packs its arguments into a string map, and
 * the banner call forwards its map unchanged to the shared ad endpoint.
 */
package com.telrilor.activity.SeconndKill.mvp

import com.telrilor.activity.ActivityApiService
import com.telrilor.activity.singleStore.cloudstore.bean.TemporaryProductBeanList
import com.telrilor.library.commons.api.PublicApi
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.product.FuncBean
import com.telrilor.library.net.OpenV2RetrofitManager

import io.reactivex.Observable

class SecondKillMImpl: SecondKillM{
    override fun getSecondKillProduct(storeCode: String, index: Int, pageSize: Int): Observable<BaseResponse<TemporaryProductBeanList>> {
        // All values are sent as strings; for example, index 2 with the inherited default pageSize
        // gives pageNo "2" and pageSize "20".
        val map=hashMapOf(
            Pair("pageNo",index.toString()),
            Pair("pageSize",pageSize.toString()),
            Pair("storeCode",storeCode)
        )
        return OpenV2RetrofitManager.getApiService(ActivityApiService::class.java).getCloudStoreTemporaryPage(map)

    }

    override fun getSecondKillBanner(params: Map<String, String>): Observable<BaseResponse<FuncBean>> {
        return  OpenV2RetrofitManager.getApiService(PublicApi::class.java).getAd(params)

    }
}
