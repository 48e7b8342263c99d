/*
 * Forwards each model call straight to the Classification2Api service, adding no mapping, caching
 * or error handling. The presenter subscribes to the returned Observables and interprets the
 * responses.
 */
package com.telrilor.classification.cloudstore.mvp

import com.telrilor.classification.cloudstore.bean.CategoryBannerBean
import com.telrilor.classification.cloudstore.bean.CategoryBean
import com.telrilor.classification.cloudstore.bean.CloudStoreProductBean
import com.telrilor.classification.mainclassification2.Classification2Api
import com.telrilor.library.cloud_store.CloudStoreByCode
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.OpenV2RetrofitManager

import io.reactivex.Observable

class CloudStoreClassification2MImp : CloudStoreClassification.Classification2M {
    /**
     * Despite its name this holds the Classification2Api service, which is created on first use
     * and shared by all four calls.
     */
    private val retrofitManager: Classification2Api by lazy {
        OpenV2RetrofitManager.getApiService(Classification2Api::class.java)
    }

    /* *
        *获取一级分类
        * @param storeCode
        * @return
        */
    override fun getCloudStoreCategory(storeCode: String): Observable<BaseResponse<MutableList<CategoryBean>>> {
        return retrofitManager.getCloudStoreCategory(storeCode)
    }

    /**
     * *
     * 按分类获取门店商品
     * @param map
     * @return
     */
    override fun getCloudStoreProductByCategory(map: MutableMap<String, Any>): Observable<BaseResponse<CloudStoreProductBean>> {
        // The map is passed on unchanged; the presenter fills it with categoryId, categoryType,
        // pageNum, pageSize and storeCode.
        return retrofitManager.getCloudStoreProductByCategory(map)
    }

    override fun getCloudStoreByShopCode(code: String): Observable<BaseResponse<CloudStoreByCode>> {
        // Looking up a store by its code goes through the service's getAStoreByCode.
        return retrofitManager.getAStoreByCode(code)
    }

    /**
     * 获取banner
     * @param map
     * @return 轮播图
     */
    override fun getCloudStoreBanner(map: MutableMap<String, String>): Observable<BaseResponse<MutableList<CategoryBannerBean>>> {
        // The presenter always supplies the storeCode and originType keys.
        return retrofitManager.getCloudStoreBanner(map)
    }

}
