/*
 * Implements the product-list model by forwarding each call unchanged to a Retrofit service that
 * OpenV2RetrofitManager supplies. Search hints go to PublicApi and every other request goes to
 * Classification2Api. Nothing here transforms, caches or schedules the Observable, so threading
 * and error handling are left to the subscriber.
 */
package com.telrilor.classification.borrowArrows.productList.mvp

import com.telrilor.classification.borrowArrows.productList.bean.CategoryActivityBean
import com.telrilor.classification.borrowArrows.productList.bean.CloudStoreSingleBean
import com.telrilor.classification.cloudstore.bean.CategoryBean
import com.telrilor.classification.cloudstore.bean.CloudStoreProductBean
import com.telrilor.classification.mainclassification2.Classification2Api
import com.telrilor.library.commons.api.PublicApi
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.search.SearchHintData
import com.telrilor.library.net.OpenV2RetrofitManager
import io.reactivex.Observable

class BSProductListMImp : BSProductList.BSProductListM {

    override fun getSearchHints(searchSource: String): Observable<BaseResponse<SearchHintData>> {
        return OpenV2RetrofitManager.getApiService(PublicApi::class.java).getSearchHint(searchSource)
    }

    override fun getBSProductListCategoryTitle(storeCode: String): Observable<BaseResponse<List<CategoryBean>>> {
        return OpenV2RetrofitManager.getApiService(Classification2Api::class.java).getBSProductListCategoryTitle(storeCode)
    }

    /**
     * Paging values are passed through unchecked and in the same order as the interface.
     */
    override fun getBSProductList(frontCategoryId: String, pageNum: Int, pageSize: Int, storeCode: String): Observable<BaseResponse<CloudStoreProductBean>> {
        return OpenV2RetrofitManager.getApiService(Classification2Api::class.java).getBSProductList(frontCategoryId,pageNum,pageSize,storeCode)
    }

    /**
     * The store code and the map are forwarded separately; the caller builds the map's keys.
     */
    override fun getStoryInfo(storeCode: String, mutableMapOf: Map<String, String>): Observable<BaseResponse<CloudStoreSingleBean>> {
        return OpenV2RetrofitManager.getApiService(Classification2Api::class.java).getStoryInfo(storeCode,mutableMapOf)
    }

    /**
     * The parameter is named map here rather than mutableMapOf, and it is forwarded unchanged.
     */
    override fun getCloudStoreActivity(map : Map<String, String>): Observable<BaseResponse<CategoryActivityBean>> {
        return OpenV2RetrofitManager.getApiService(Classification2Api::class.java).getCloudStoreActivity(map)
    }
}
