/*
 * Declares the view, presenter and model contract for a store product-list screen. The presenter's
 * request methods return Unit, the model returns RxJava Observables of BaseResponse, and results
 * reach the view only through its show callbacks, each with a success flag. Every view callback
 * has an empty default body, so a view overrides just the ones it needs.
 */
package com.telrilor.classification.borrowArrows.productList.mvp

import com.telrilor.classification.borrowArrows.productList.bean.CategoryActivityBean
import com.telrilor.classification.borrowArrows.productList.bean.CloudStoreSingleBean
import com.telrilor.classification.cloudstore.bean.CategoryBannerBean
import com.telrilor.classification.cloudstore.bean.CategoryBean
import com.telrilor.classification.cloudstore.bean.CloudStoreProductBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.search.SearchHintData
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter2
import com.telrilor.library.commons.mvp.BaseView
import io.reactivex.Observable

interface BSProductList {

    /**
     * Default no-op bodies let an implementing view ignore any callback.
     */
    interface BSProductListV : BaseView {

        fun showClassBanner(list: List<CategoryBannerBean>?, success: Boolean) {}

        fun showCategoryTitleData(list: List<CategoryBean>?, success: Boolean) {

        }

        /**
         * Besides the data, this callback carries the request's context (isRefresh, currentPage,
         * categoryName, mCurrentPosition, mFrontCategoryId), which lets the view decide where the
         * page belongs.
         */
        fun showProductListData(cloudStoreProductBean: CloudStoreProductBean?, success: Boolean, isRefresh: Boolean, currentPage: Int, categoryName: String, mCurrentPosition: Int, mFrontCategoryId: String) {

        }

        fun showStoryInfo(isSuccess: Boolean, bean: CloudStoreSingleBean?) {
        }

        fun showActivity(data: CategoryActivityBean?, success: Boolean) {

        }

        fun showSearchHint(isSuccess: Boolean, data: SearchHintData?) {
        }
    }

    abstract class BSProductListP : BasePresenter2() {

        abstract fun getBSProductListCategoryTitle(storeCode: String)

        /**
         * isRefresh, categoryName and mCurrentPosition are not sent to the model; they are the
         * values showProductListData also accepts.
         */
        abstract fun getBSProductListByCategory(
                frontCategoryId: String, pageNum: Int, pageSize: Int, storeCode: String,
                isRefresh: Boolean, categoryName: String, mCurrentPosition: Int)

        /**
         * This takes coordinates, while the model's getStoryInfo has only a store code and a
         * string map.
         */
        abstract fun getStoryInfo(latitude: String, longitude: String, mStoreCode: String)
        abstract fun getCloudStoreBanner(storeCode: String)
        abstract fun getCloudStoreActivity(storeCode: String)
        abstract fun getSearchHints(searchSource: String)
    }

    /**
     * Each call returns an Observable of BaseResponse; the presenter subscribes to it and reads
     * the result.
     */
    interface BSProductListM : BaseModel {
        fun getBSProductListCategoryTitle(storeCode: String): Observable<BaseResponse<List<CategoryBean>>>
        fun getBSProductList(
                frontCategoryId: String, pageNum: Int, pageSize: Int, storeCode: String
        ): Observable<BaseResponse<CloudStoreProductBean>>

        fun getStoryInfo(storeCode: String, mutableMapOf: Map<String, String>): Observable<BaseResponse<CloudStoreSingleBean>>
        fun getCloudStoreActivity(mutableMapOf : Map<String, String>): Observable<BaseResponse<CategoryActivityBean>>
        fun getSearchHints(searchSource: String): Observable<BaseResponse<SearchHintData>>
    }
}
