/*
 * Defines the MVP contract for the cloud store category screen, in which the model returns RxJava
 * Observables of BaseResponse payloads, the presenter takes plain arguments and returns nothing,
 * and the view receives every outcome through a show method that carries the data with a success
 * flag. Failures reach the view through the same callbacks, with null data and false. Promotion
 * and search hints have no model method, so the presenter fetches them itself.
 */
package com.telrilor.classification.cloudstore.mvp

import com.telrilor.classification.cloudstore.bean.CategoryBannerBean
import com.telrilor.classification.cloudstore.bean.CategoryBean
import com.telrilor.classification.cloudstore.bean.CloudStoreProductBean
import com.telrilor.classification.mainclassification2.beans.CustomLabel
import com.telrilor.library.cloud_store.CloudStoreByCode
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.search.SearchHintData
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter3
import com.telrilor.library.commons.mvp.BaseView

import io.reactivex.Observable

/*
* *
*   the cloud store classification mvp contract
* */
interface CloudStoreClassification {

    /**
     * Each method returns an unsubscribed Observable, so no request runs until the presenter
     * subscribes.
     */
    interface Classification2M : BaseModel {
        fun getCloudStoreCategory(storeCode: String): Observable<BaseResponse<MutableList<CategoryBean>>>
        fun getCloudStoreProductByCategory(map: MutableMap<String, Any>): Observable<BaseResponse<CloudStoreProductBean>>
        fun getCloudStoreByShopCode(code: String): Observable<BaseResponse<CloudStoreByCode>>
        fun getCloudStoreBanner(map: MutableMap<String, String>): Observable<BaseResponse<MutableList<CategoryBannerBean>>>
    }

    interface Classification2V : BaseView {
        fun showClassOneData(list: MutableList<CategoryBean>?, success: Boolean)
        /**
         * Everything after success is passed through unchanged from
         * getCloudStoreProductByCategory, so the view receives the request's paging and selection
         * context together with its result.
         */
        fun showProductData(cloudStoreProductBean: CloudStoreProductBean?, success: Boolean,isRefresh: Boolean,currentPage: Int,categoryName: String,mCurrentPosition: Int,mCurrentSecondPosition: Int,mFrontCategoryId: String)
        fun showCurrentStoreStatus(data: CloudStoreByCode?, success: Boolean)
        fun showClassBanner(list: MutableList<CategoryBannerBean>?, success: Boolean)
        fun showCloudStorePromotion(data: CustomLabel?, success: Boolean)
        fun showSearchHint(isSuccess: Boolean, data: SearchHintData?)
    }

    /**
     * The implementation resolves its view and model lazily, by class.
     */
    abstract class Classification2P : BasePresenter3() {
        abstract fun getCloudStoreCategory(storeCode: String)
        /**
         * childcategoryCount is never sent to the server; the implementation stamps it onto each
         * returned item, together with categoryName and frontCategoryId.
         */
        abstract fun getCloudStoreProductByCategory(frontCategoryId: String, categoryType: String,categoryName: String,  pageNum: Int, pageSize: Int, storeCode: String, isRefresh: Boolean,mCurrentPosition: Int,mCurrentSecondPosition: Int,childcategoryCount:Int)
        abstract fun getCloudStoreByShopCode(storeCode: String)
        abstract fun getCloudStoreBanner(storeCode: String)
        abstract fun getCloudStorePromotion(storeCode: String)
        abstract fun getSearchHints(searchSource: String)
    }


}
