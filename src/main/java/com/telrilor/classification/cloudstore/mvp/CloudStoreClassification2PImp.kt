/*
 * Runs the cloud store category screen's requests and reports each result to the view. Code "0"
 * counts as success; a response with any other code, or a network error, is reported as null data
 * with false. Most requests are subscribed through rxManager.addObserver with an
 * RxObservableListener bound to mView. The promotion request instead runs as a coroutine guarded
 * by GlobalNetErrorHandler. Only the product request is tracked in productObServer, so a new
 * product load cancels one still in flight, while category, banner, store and hint requests may
 * overlap.
 */
package com.telrilor.classification.cloudstore.mvp

import com.telrilor.classification.cloudstore.bean.CategoryBannerBean
import com.telrilor.classification.cloudstore.bean.CategoryBean
import com.telrilor.classification.cloudstore.bean.CloudStoreProductBean
import com.telrilor.classification.mainclassification2.beans.CloudStorePromotion
import com.telrilor.classification.mainclassification2.views.Classification2ApiKt
import com.telrilor.library.cloud_store.CloudStoreByCode
import com.telrilor.library.commons.api.PublicApi
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.search.SearchHintData
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.net.rx.analysisAwait
import com.telrilor.library.utils.ToastLibUtils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CloudStoreClassification2PImp : CloudStoreClassification.Classification2P() {
    /**
     * Resolved on first access through getView; every callback below reports through it.
     */
    val mViewCallBack: CloudStoreClassification.Classification2V
            by lazy { getView(CloudStoreClassification.Classification2V::class.java) }
    /**
     * Resolved on first access through getModel, as the concrete model type.
     */
    val mModelImp: CloudStoreClassification2MImp
            by lazy { getModel(CloudStoreClassification2MImp::class.java) }

    /**
     * Holds the pending product request; it is non-null only while a page load is in flight and is
     * cleared when its response or error arrives.
     */
    var productObServer: Disposable? = null

    /**
     * 门店品  一级分类
     */
    override fun getCloudStoreCategory(storeCode: String) {
        rxManager.addObserver(
            mModelImp.getCloudStoreCategory(storeCode),
            object : RxObservableListener<BaseResponse<MutableList<CategoryBean>>>(mView) {
                override fun onNext(value: BaseResponse<MutableList<CategoryBean>>?) {
                    super.onNext(value)
                    // Only code "0" counts as success, but data may still be null and is passed on
                    // as is, unlike the banner and store handlers, which also require non-null
                    // data.
                    if(value?.code == "0"){
                        mViewCallBack.showClassOneData(value.data, true)
                    }else{
                        // The server message is shown only for a non-"0" code, not on network
                        // errors.
                        ToastLibUtils.show(value?.getAllMessage())
                        mViewCallBack.showClassOneData(null,false)
                    }
                }

                override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                    super.onNetError(e)
                    mViewCallBack.showClassOneData(null, false)
                }
            })
    }

    /*
* 获取分类产品
    * */
    override fun getCloudStoreProductByCategory(
        frontCategoryId: String,
        categoryType: String,
        categoryName: String,
        pageNum: Int,
        pageSize: Int,
        storeCode: String,
        isRefresh: Boolean,
        mCurrentPosition: Int,
        mCurrentSecondPosition: Int,
        childcategoryCount: Int
    ) {
        // Cancels any pending product page first. If category A is tapped and then B before A
        // returns, only B's result reaches the view.
        productObServer?.dispose()
        productObServer = null

        // The request's frontCategoryId is sent under the key categoryId.
        val map = LinkedHashMap<String, Any>()
        map["categoryId"] = frontCategoryId
        map["categoryType"] = categoryType
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        map["storeCode"] = storeCode

        // The subscription is kept so that the next call can dispose of it, even before the
        // request has started.
        val request = CompositeDisposable()
        productObServer = request
        rxManager.addObserver(
            mModelImp.getCloudStoreProductByCategory(map)
                .doOnSubscribe { request.add(it) }
                .doOnNext {
                    it.data?.list?.forEach {item->
                        item.categoryName = categoryName
                        item.categoryId = frontCategoryId
                        item.childcategoryCount = childcategoryCount
                    }
                },
                object : RxObservableListener<BaseResponse<CloudStoreProductBean>>(
                    mView
                ) {
                    override fun onNext(value: BaseResponse<CloudStoreProductBean>?) {
                        super.onNext(value)
                        // The request has completed, so the handle is dropped before the view is
                        // updated.
                        productObServer = null
                        if(value?.code == "0"){
                            mViewCallBack.showProductData(
                                value.data,
                                true,
                                isRefresh,
                                pageNum,
                                categoryName,
                                mCurrentPosition,
                                mCurrentSecondPosition,frontCategoryId,
                            )
                        }else{
                            ToastLibUtils.show(value?.getAllMessage())
                            mViewCallBack.showProductData(
                                null,
                                false,
                                isRefresh,
                                pageNum,
                                categoryName,
                                mCurrentPosition,
                                mCurrentSecondPosition,frontCategoryId,
                            )
                        }

                    }

                    override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                        super.onNetError(e)
                        // The handle is dropped here too, so an error leaves no stale observer
                        // behind.
                        productObServer = null
                        mViewCallBack.showProductData(
                            null,
                            false,
                            isRefresh,
                            pageNum,
                            categoryName,
                            mCurrentPosition,
                            mCurrentSecondPosition,frontCategoryId,
                        )
                    }
                }
        )


    }

    override fun getCloudStoreBanner(storeCode: String) {
        rxManager.addObserver(
            mModelImp.getCloudStoreBanner(mutableMapOf("storeCode" to storeCode,"originType" to "1")),
            object : RxObservableListener<BaseResponse<MutableList<CategoryBannerBean>>>(mView) {
                override fun onNext(value: BaseResponse<MutableList<CategoryBannerBean>>?) {
                    super.onNext(value)
                    // Success here needs a non-null response, code "0" and non-null data; anything
                    // else reports failure, without a toast.
                    if(value != null && "0" == value.code && value.data != null){
                        mViewCallBack.showClassBanner(value.data, true)
                    }else{
                        mViewCallBack.showClassBanner(null,false)
                    }
                }

                override fun onNetError(e: NetWorkCodeException.ResponseThrowable?) {
                    super.onNetError(e)
                    mViewCallBack.showClassBanner(null,false)
                }
            }
        )
    }

    override fun getCloudStoreByShopCode(storeCode: String) {
        rxManager.addObserver(
            mModelImp.getCloudStoreByShopCode(storeCode),
            object : RxObservableListener<BaseResponse<CloudStoreByCode>>(mView) {
                override fun onNext(value: BaseResponse<CloudStoreByCode>?) {
                    super.onNext(value)
                    // Same rule as the banner: a missing body or null data counts as failure.
                    if(value != null && "0" == value.code && value.data != null){
                        mViewCallBack.showCurrentStoreStatus(value.data,true)
                    }else{
                        mViewCallBack.showCurrentStoreStatus(null,false)
                    }
                }

                override fun onNetError(e: NetWorkCodeException.ResponseThrowable?) {
                    super.onNetError(e)
                    mViewCallBack.showCurrentStoreStatus(null,false)
                }
            }
        )
    }

    override fun getCloudStorePromotion(storeCode: String) {
        // GlobalNetErrorHandler takes the place of onNetError, reporting promotion failure to the
        // view when the coroutine throws.
        launch(GlobalNetErrorHandler(block = {
            mViewCallBack.showCloudStorePromotion(null,false)
        })) {
            // The service is looked up on each call rather than cached. If bean.data is null while
            // the code is "0", the view gets a null label with success true.
            val bean = async {
                    OpenV2RetrofitManager.getApiService(Classification2ApiKt::class.java).getCloudStorePromotion(1, storeCode) }.analysisAwait()
            if("0" == bean.code){
                mViewCallBack.showCloudStorePromotion(bean.data?.customLabel,true)
            }else{
                mViewCallBack.showCloudStorePromotion(null,false)
            }
        }
    }

    override fun getSearchHints(searchSource: String) {
        // Search hints bypass the model and call PublicApi directly.
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(PublicApi::class.java).getSearchHint(searchSource),
            object : RxObservableListener<BaseResponse<SearchHintData>>(mView) {
                override fun onNext(value: BaseResponse<SearchHintData>?) {
                    super.onNext(value)
                    // Both a non-"0" code and missing data report false with null.
                    if(value != null && "0" == value.code && value.data != null){
                        mViewCallBack.showSearchHint(true, value.data)
                    }else{
                        mViewCallBack.showSearchHint(false, null)
                    }
                }

                override fun onNetError(e: NetWorkCodeException.ResponseThrowable?) {
                    super.onNetError(e)
                    mViewCallBack.showSearchHint(false, null)
                }
            })
    }

}
