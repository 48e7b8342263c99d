/*
 * Loads the data for a store's product-list screen. Each method asks a model for one piece of
 * data: BSProductListMImp for most calls, and CloudStoreClassification2MImp for banners. It
 * registers the resulting Observable with rxManager and passes the outcome to the BSProductListV
 * view. A response with code "0" reaches the view as data plus a true flag, while other codes and
 * network errors reach it as null plus false, so the view hears about failures too. The methods
 * share no state except rxManager and the view, so callers can use them in any order.
 */
package com.telrilor.classification.borrowArrows.productList.mvp

import com.telrilor.classification.borrowArrows.productList.bean.CategoryActivityBean
import com.telrilor.classification.borrowArrows.productList.bean.CloudStoreSingleBean
import com.telrilor.classification.cloudstore.bean.CloudStoreProductBean
import com.telrilor.classification.cloudstore.mvp.CloudStoreClassification2MImp
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.search.SearchHintData
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.ToastLibUtils

import io.reactivex.Observable

class BSProductListPImp:BSProductList.BSProductListP() {
    override fun getBSProductListCategoryTitle(storeCode: String) {
        rxManager.addObserver(getModel(BSProductListMImp::class.java).getBSProductListCategoryTitle(storeCode),object:RxObservableListener<BaseResponse<*>>(mView){
            override fun onNext(result: BaseResponse<*>?) {
                super.onNext(result)

                // Only the string "0" counts as success. A null result makes the safe-call
                // comparison false, so it goes to the else branch.
                if(result?.code == "0"){
                    // List is covariant, so the unchecked list fits the view's element type
                    getView(BSProductList.BSProductListV::class.java).showCategoryTitleData(result.data as List<Nothing>?,true)
                }else{

                    // For other codes, the server's allMessage is shown as a toast before the view
                    // is told that loading failed.
                    ToastLibUtils.show(result!!.allMessage)
                    getView(BSProductList.BSProductListV::class.java).showCategoryTitleData(null,false)

                }
            }
            // A network error skips the toast and only reports failure to the view.
            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                getView(BSProductList.BSProductListV::class.java).showCategoryTitleData(null,false)
            }



        })
    }

    /**
     * Only frontCategoryId, pageNum, pageSize and storeCode go to the model, and categoryName is
     * used in the flatMap. All the parameters except pageSize and storeCode are captured by the
     * listener and sent back to the view with the result, so the view can tie a success or a
     * failure to the page and position it requested.
     */
    override fun getBSProductListByCategory(frontCategoryId: String, pageNum: Int, pageSize: Int, storeCode: String, isRefresh: Boolean, categoryName: String, mCurrentPosition: Int) {
        rxManager.addObserver(getModel(BSProductListMImp::class.java).getBSProductList(frontCategoryId,pageNum,pageSize,storeCode)
              .flatMap { response ->
                val size = (response.data as CloudStoreProductBean?)?.list ?.size ?: 0
                // A null data or list gives size 0, so the loop runs only when there is at least
                // one item. For example, a page of 3 beans gets categoryName written into all 3.
                if (size>0){
                    (response.data as CloudStoreProductBean?)?.list!!.forEach{ bean ->
                        bean.categoryName = categoryName
                    }
                }
                  // flatMap emits the same response again, with its beans changed in place, so the
                  // listener below receives the beans with categoryName set.
                  Observable.just(response)
             }
                ,object:RxObservableListener<BaseResponse<CloudStoreProductBean>>(mView){
            override fun onNext(result: BaseResponse<CloudStoreProductBean>?) {
                super.onNext(result)

                if(result?.code == "0"){
                    getView(BSProductList.BSProductListV::class.java).showProductListData(result.data,true,isRefresh, pageNum, categoryName,mCurrentPosition,frontCategoryId)
                }else{
                    ToastLibUtils.show(result!!.allMessage)
                    getView(BSProductList.BSProductListV::class.java).showProductListData(null,false,isRefresh, pageNum, categoryName,mCurrentPosition,frontCategoryId)

                }
            }
            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                getView(BSProductList.BSProductListV::class.java).showProductListData(null,false,isRefresh, pageNum, categoryName,mCurrentPosition,frontCategoryId)
            }



        })
    }

    /**
     * Fetches one store's details. Unlike the other calls, success here also needs non-null data.
     */
    override fun getStoryInfo(
        latitude: String,
        longitude: String,
        mStoreCode: String
    ) {

        // An empty store code reports failure at once, and no request is made.
        if (mStoreCode == "") {
            getView(BSProductList.BSProductListV::class.java).showStoryInfo(false, null)
        } else{
            val params = hashMapOf<String, String>()
            // A latitude or longitude that is not a number throws NumberFormatException, which is
            // caught here. The map then stays empty and the request still goes out.
            try {
                // Coordinates are sent only when both parse as positive numbers. For example,
                // "31.2" and "121.4" are added, while "0" or "-1" leaves the store to be queried
                // without a location.
                if(latitude.toDouble() > 0  && longitude.toDouble() > 0){
                    params["latitude"] = latitude
                    params["longitude"] =  longitude
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            rxManager.addObserver(getModel(BSProductListMImp::class.java).getStoryInfo(mStoreCode,params),object :RxObservableListener<BaseResponse<CloudStoreSingleBean>>(mView){
                override fun onNext(result: BaseResponse<CloudStoreSingleBean>?) {
                    super.onNext(result)
                    if (result?.code == "0" && result.data != null) {
                        getView(BSProductList.BSProductListV::class.java).showStoryInfo(true, result.data)

                    } else {
                        // The safe call means a null result is never dereferenced here.
                        ToastLibUtils.show(result?.allMessage)
                        getView(BSProductList.BSProductListV::class.java).showStoryInfo(false, null)
                        // 查询失败

                    }
                }

                override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                    super.onNetError(e)
                    getView(BSProductList.BSProductListV::class.java).showStoryInfo(false, null)
                }

            })

        }
    }

    /**
     * The banner request always sends originType "1" next to storeCode, the same parameters that
     * getCloudStoreActivity sends.
     */
    override fun getCloudStoreBanner(storeCode: String) {
        rxManager.addObserver(getModel(CloudStoreClassification2MImp::class.java).getCloudStoreBanner(mutableMapOf("storeCode" to storeCode,"originType" to "1")),object:RxObservableListener<BaseResponse<*>>(mView){
            override fun onNext(result: BaseResponse<*>?) {
                super.onNext(result)
                // A null result is reported as failure and the method returns early, so the checks
                // below can use result without safe calls.
                if (result == null) {
                    getView(BSProductList.BSProductListV::class.java).showClassBanner(null, false)
                    return
                }
                if (("0" == result.code) && result.data != null) {
                    // List is covariant, so the unchecked list fits the view's element type
                    getView(BSProductList.BSProductListV::class.java).showClassBanner(result.data as List<Nothing>?, true)
                } else {
                    // Unlike the category and product calls, a failure here shows no toast.
                    getView(BSProductList.BSProductListV::class.java).showClassBanner(null, false)

                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable?) {
                super.onNetError(e)
                getView(BSProductList.BSProductListV::class.java).showClassBanner(null, false)
            }
        })
    }

    override fun getCloudStoreActivity(storeCode: String) {


        // The null, code and data checks are the same as for banners, but the response type is
        // CategoryActivityBean, so no cast is needed.
        rxManager.addObserver(getModel(BSProductListMImp::class.java).getCloudStoreActivity(mutableMapOf("storeCode" to storeCode,"originType" to "1")),object: RxObservableListener<BaseResponse<CategoryActivityBean>>(mView){
            override fun onNext(result: BaseResponse<CategoryActivityBean>?) {
                super.onNext(result)
                if (result == null) {
                    getView(BSProductList.BSProductListV::class.java).showActivity(null, false)
                    return
                }
                if (("0" == result.code) && result.data != null) {
                    getView(BSProductList.BSProductListV::class.java).showActivity(result.data, true)
                } else {
                    getView(BSProductList.BSProductListV::class.java).showActivity(null, false)

                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable?) {
                super.onNetError(e)
                getView(BSProductList.BSProductListV::class.java).showActivity(null, false)
            }
        })
    }

    override fun getSearchHints(searchSource: String) {
        rxManager.addObserver(getModel(BSProductListMImp::class.java).getSearchHints(searchSource),object:RxObservableListener<BaseResponse<SearchHintData>>(mView){
            override fun onNext(result: BaseResponse<SearchHintData>?) {
                // This onNext does not call super.onNext. Any exception thrown while checking or
                // showing the hints is caught and turned into a failure callback.
                try{
                    if (result != null && ("0" == result.code) && result.data != null) {
                        getView(BSProductList.BSProductListV::class.java)?.showSearchHint(true, result.data)
                    } else {
                        // 查询失败
                        getView(BSProductList.BSProductListV::class.java).showSearchHint(false, null)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    getView(BSProductList.BSProductListV::class.java).showSearchHint(false, null)
                }
            }

            // A network error still calls super.onNetError before reporting failure.
            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                e.printStackTrace()
                getView(BSProductList.BSProductListV::class.java).showSearchHint(false, null)
            }
 
        })
    }



}
