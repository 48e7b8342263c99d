/*
 * Implements the model by turning each contract call into a single ActivityApiService call. The
 * service is fetched from OpenV2RetrofitManager on every call. Each method returns the service's
 * stream without adding operators, and the presenter is the one that subscribes to it.
 */
package com.telrilor.activity.panicbuying.cloudstore.mvp

import com.telrilor.activity.ActivityApiService
import com.telrilor.activity.panicbuying.bean.PanicListBean
import com.telrilor.activity.panicbuying.bean.RushTimeBean
import com.telrilor.activity.panicbuying.cloudstore.bean.CSNoticeRequest
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.OpenV2RetrofitManager
import io.reactivex.Observable

class CloudStorePanicBuyMImpl : CloudStorePanicBuyContact.CloudStorePanicBuyM {
    override fun getSecondKillTopList(storeCode: String): Observable<BaseResponse<PanicListBean>> {
        val service = OpenV2RetrofitManager.getApiService(ActivityApiService::class.java)
        return service.getCloudStoreSecKill(storeCode)
    }

    override fun getSecondKillTimeList(storeCode: String): Observable<BaseResponse<RushTimeBean>> {
        val service = OpenV2RetrofitManager.getApiService(ActivityApiService::class.java)
        return service.getCloudStoreSecKillTime(storeCode)
    }

    override fun getSecondKillBottomList(storeCode: String, promotionId: Long?): Observable<BaseResponse<PanicListBean>> {
        val service = OpenV2RetrofitManager.getApiService(ActivityApiService::class.java)
        // A null promotionId is sent as 0. For example, getSecondKillBottomList("S1", null)
        // requests the product list for promotion 0.
        return service.getCloudStoreSecKillProductList(storeCode, promotionId ?: 0)
    }

    /**
     * The request object is passed on as given, so every field the presenter filled, or left null,
     * reaches the service.
     */
    override fun saveNotice(params: CSNoticeRequest): Observable<BaseResponse<*>> {
        val service = OpenV2RetrofitManager.getApiService(ActivityApiService::class.java)
        return service.saveCSNotice(params)
    }

    override fun cancelNotice(params: CSNoticeRequest): Observable<BaseResponse<*>> {
        val service = OpenV2RetrofitManager.getApiService(ActivityApiService::class.java)
        return service.cancelCSNotice(params)
    }
}
