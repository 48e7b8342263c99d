/*
 * Presenter for a cloud-store product detail page that turns view requests into network calls and
 * reports each outcome back to the view. Most calls get an Observable from
 * CloudStoreProductDetailsM, subscribe through the shared rxManager with an RxObservableListener,
 * and map the BaseResponse to one view method. A response counts as successful only when its code
 * equals the string "0". Server rejections and transport failures are often reported apart: a
 * rejection usually passes true or the server message, while onNetError passes false with nulls.
 * The AI review summary request chains into the regular review summary request when it yields
 * nothing usable.
 */
package com.telrilor.cloudproductdetail.mvp

import android.text.TextUtils
import com.telrilor.cloudproductdetail.bean.CartRequest
import com.telrilor.cloudproductdetail.bean.CartResponse
import com.telrilor.cloudproductdetail.bean.CloudGetPriceRequest
import com.telrilor.cloudproductdetail.bean.CloudStoreBannerCoupon
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.library.cloud_store.CloudStoreByCode
import com.telrilor.library.commons.bean.address.SelectAddressBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxManager
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.productdetail.apiservice.ProductDetails2ApiService
import com.telrilor.productdetail.evaluate.bean.AiReviewsSummaryBean
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean
import com.telrilor.productdetail.evaluate.bean.ProductLiveBean
import com.telrilor.selectspecifications.bean.SimpleSkusBean

/**
 * Every request method here returns at once and delivers its result later through a view callback,
 * so callers must not expect the view to be updated when the method returns.
 */
class CloudStoreProductDetailsP : CloudStoreProductDetails.ProductDetailsP() {
    /**
     * Resolved once on first use and then reused by every callback; the last three requests call
     * getView again on each response instead of using this field.
     */
    private val myView by lazy {
        getView(CloudStoreProductDetails.ProductDetailsV::class.java)
    }

    /**
     * Empty mpid ends the call with no request and no view callback. In showBaseInfo, the first
     * argument is true whenever a response object arrived, even a rejected one, and false only on
     * network error. Data is passed only when the code is "0" and data is present.
     */
    override fun getProductDetailsBaseInfo(mpid: String,storeCode:String, selectedNum: Int) {
        if (TextUtils.isEmpty(mpid)){
            return
        }
        // Takes the presenter's shared manager into a local so the subscription is registered with
        // it.
        val rxManager = rxManager
        val productDetailsBaseInfo =
            getModel(CloudStoreProductDetailsM::class.java).getProductDetailsBaseInfo(mpid, storeCode,selectedNum)
        // Passing mView lets the base listener tie the subscription to the view it was built with.
        rxManager.addObserver(productDetailsBaseInfo, object :RxObservableListener<BaseResponse<CloudStoreBaseInfo>>(mView){
            override fun onNext(result: BaseResponse<CloudStoreBaseInfo>?) {
                if (result!=null){
                    // Putting the literal first means a null code simply compares false instead of
                    // throwing. For example, code "1001" with data still reaches
                    // showBaseInfo(true, null, message).
                    if ("0" == result.code && result.data!=null){
                        myView.showBaseInfo(true,result.data,result.getAllMessage())
                    }else{
                        myView.showBaseInfo(true,null,result.getAllMessage())
                    }
                }else{
                    myView.showBaseInfo(true,null,null)
                }
            }

            // super runs first so the base listener's own error handling still happens before the
            // view is told false with no data or message.
            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                myView.showBaseInfo(false,null,null)
            }

            // The tag names this request inside the listener; each request method returns its own
            // string.
            override fun getTag(): String {
                return "getBaseInfo"
            }

        })
    }

    /**
     * Same mapping as the base-info request, applied to banners and coupons: true with data only
     * on code "0" with data, true with null data on rejection or a null response, false on network
     * error.
     */
    override fun getBannerAndCouponList(smpId: String, storeCode: String) {
        if (TextUtils.isEmpty(smpId)){
            return
        }
        val rxManager = rxManager
        val productDetailsBanner =
            getModel(CloudStoreProductDetailsM::class.java).getBannerAndCouponList(smpId, storeCode)
        rxManager.addObserver(productDetailsBanner, object :RxObservableListener<BaseResponse<CloudStoreBannerCoupon>>(mView){
            override fun onNext(result: BaseResponse<CloudStoreBannerCoupon>?) {
                if (result!=null){
                    if ("0" == result.code && result.data!=null){
                        myView.showCouponBanner(true,result.data,result.getAllMessage())
                    }else{
                        myView.showCouponBanner(true,null,result.getAllMessage())
                    }
                }else{
                    myView.showCouponBanner(true,null,null)
                }

            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                myView.showCouponBanner(false,null,null)
            }

            override fun getTag(): String {
                return "BannerAndCoupon"
            }

        })
    }

    /**
     * Only a code "0" response with data reaches the view. A rejection, a null response or a
     * network error leaves the view untouched, since onNetError here only delegates to super.
     */
    override fun getStoreMsg(shopCode: String?, lat: Double?, lon: Double?) {
        if (TextUtils.isEmpty(shopCode)){
            return
        }
        val map = HashMap<String, String>()
        // Both coordinates go into the query map as their Kotlin toString text, for example 31.23
        // becomes "31.23". Callers must pass non-null lat and lon whenever shopCode is non-empty,
        // because the !! operator throws on null.
        map["latitude"] = lat!!.toString()
        map["longitude"] = lon!!.toString()
        val rxManager = rxManager
        val getStoreMsg = getModel(CloudStoreProductDetailsM::class.java).getStoreMsg(shopCode!!,map)
        rxManager.addObserver(getStoreMsg, object :RxObservableListener<BaseResponse<CloudStoreByCode>>(mView){
            override fun onNext(result: BaseResponse<CloudStoreByCode>?) {
                if (result!=null){
                    if ("0" == result.code && result.data!=null) {
                        myView.showStoreInfo(result.data!!)
                    }
                }

            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
            }

            override fun getTag(): String {
                return "getStoreMsg"
            }

        })
    }

    /**
     * Fetches the user's addresses for the given store, with type "2" marking self-pickup per the
     * inline note. Unlike the other requests it skips the model and calls
     * ProductDetails2ApiService from OpenV2RetrofitManager directly.
     */
    override fun getMyAddressList(storeCode: String?) {
        if (TextUtils.isEmpty(storeCode)){
            return
        }
        val map = HashMap<String, String>()
        map["type"] = "2"//类型 1 外送 2自提
        map["storeCode"] = storeCode!!

        // Takes the presenter's shared manager into a local so the subscription is registered with
        // it.
        val rxManager: RxManager = rxManager
        val storeListByXY = OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java).getO2OSelectAddress(map)
        // The listener gets null instead of mView, and onNext takes a non-null response, so result
        // is read without null checks.
        rxManager.addObserver(storeListByXY, object : RxObservableListener<BaseResponse<SelectAddressBean>>(null){
            override fun onNext(result: BaseResponse<SelectAddressBean>) {
                super.onNext(result)
                if ("0" == result.code) {
                    if (result.data!=null){
                        // Success needs both code "0" and non-null data. A "0" code with no data
                        // reports false without a toast, while any other code reports false and
                        // shows the server message.
                        myView.showMyAddressList(true, result.data as SelectAddressBean)

                    }else{
                        myView.showMyAddressList(false, null)
                    }

                } else {
                    myView.showMyAddressList(false, null)
                    ToastLibUtils.show(result.getAllMessage())
                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                myView.showMyAddressList(false, null)

            }
        })
    }

    /**
     * The map gains smpId only when it is neither null nor empty. The isEmpty check below
     * therefore stops the call for a missing id, with no request and no view callback.
     */
    override fun arrivalRemind(smpId: String?) {
        val map = HashMap<String,String>()
        if (!smpId.isNullOrEmpty()) {
            map["smpId"] = smpId
        }
        if (map.isEmpty()) return
        val rxManager = rxManager
        val lowTip = getModel(CloudStoreProductDetailsM::class.java).arrivalRemind(map)
        rxManager.addObserver(lowTip, object : RxObservableListener<BaseResponse<String>>(mView){
            override fun onNext(result: BaseResponse<String>?) {
                // With a null result, result?.code is null and fails the comparison. The view then
                // gets false, and the toast receives a null message.
                if ("0" == result?.code) {
                    myView.showArrivalRemind(true)
                } else {
                    myView.showArrivalRemind(false)
                    ToastLibUtils.show(result?.getAllMessage())
                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                myView.showArrivalRemind(false)

            }

            override fun getTag(): String {
                return "arrivalRemind"
            }

        })
    }

    /**
     * cartRequest is handed to the model unchanged, even when null. The view gets true only for
     * code "0", and the server message is forwarded on both success and rejection.
     */
    override fun cloudCartItem(cartRequest: CartRequest?) {
        val rxManager = rxManager
        val observable = getModel(CloudStoreProductDetailsM::class.java)
            .cloudCartItem(cartRequest)
        rxManager.addObserver(observable, object : RxObservableListener<BaseResponse<CartResponse>>(mView) {
            override fun onNext(result: BaseResponse<CartResponse>?) {
                if (result != null) {
                    if ("0" == result.code) {
                        myView.showPostCloudCartItem(true, result.getAllMessage())

                    } else {
                        myView.showPostCloudCartItem(false, result.getAllMessage())
                    }
                } else {
                    myView.showPostCloudCartItem(false, null)
                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                myView.showPostCloudCartItem(false, null)

            }

            override fun getTag(): String {
                return "cloudCartItem"
            }

        })
    }

    /**
     * Reports through the same showPostCloudCartItem callback as cloudCartItem, with identical
     * mapping. The view therefore cannot tell an add from an edit by the callback alone.
     */
    override fun cloudCartItemEdit(cartRequest: CartRequest?) {
        val rxManager = rxManager
        val observable = getModel(CloudStoreProductDetailsM::class.java)
            .cloudCartItemEdit(cartRequest)
        rxManager.addObserver(observable, object : RxObservableListener<BaseResponse<Boolean>>(mView) {
            override fun onNext(result: BaseResponse<Boolean>?) {
                if (result != null) {
                    if ("0" == result.code) {
                        myView.showPostCloudCartItem(true, result.getAllMessage())

                    } else {
                        myView.showPostCloudCartItem(false, result.getAllMessage())
                    }
                } else {
                    myView.showPostCloudCartItem(false, null)
                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                myView.showPostCloudCartItem(false, null)

            }

            override fun getTag(): String {
                return "cloudCartItemEdit"
            }

        })
    }

    /**
     * On code "0" the raw data string goes to the view, even if null. A rejected response only
     * shows a toast and does not call the view. A null response or a network error reports false
     * with null.
     */
    override fun cloudGetPrice(cloudGetPriceRequest: CloudGetPriceRequest) {
        val rxManager = rxManager
        val observable = getModel(CloudStoreProductDetailsM::class.java)
            .cloudGetPrice(cloudGetPriceRequest)
        rxManager.addObserver(observable, object : RxObservableListener<BaseResponse<String>>(mView) {
            override fun onNext(result: BaseResponse<String>?) {
                if (result != null) {
                    if ("0" == result.code) {
                        myView.showCloudGetPrice(true, result.data)

                    } else {
                        ToastLibUtils.show(result.getAllMessage())
                    }
                } else {
                    myView.showCloudGetPrice(false, null)
                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                myView.showCloudGetPrice(false, null)

            }

            override fun getTag(): String {
                return "cloudCartItem"
            }

        })
    }

    /**
     * The query always carries type "2", meaning self-pickup per the inline note, together with
     * the given store and SKU codes.
     */
    override fun simpleSkus(storeCode: String, skuCode: String) {
        val map = HashMap<String,String>()
        map["storeCode"] = storeCode
        map["skuCode"] = skuCode
        map["type"] = "2"//类型 1 外送 2自提
        val rxManager = rxManager
        val observable = getModel(CloudStoreProductDetailsM::class.java).simpleSkus(map)
        rxManager.addObserver(observable ,object : RxObservableListener<BaseResponse<SimpleSkusBean>>(mView){
            override fun onNext(result: BaseResponse<SimpleSkusBean>?) {
                super.onNext(result)
                // When the comparison passes, result is smart-cast to non-null inside the branch,
                // so result.data needs no extra check.
                if ("0"  == result?.code){
                    // Any exception thrown while the view applies the SKUs is printed and
                    // swallowed, so it never escapes into the Rx callback.
                    try {
                        myView.simpleSkus(result.data)
                    }catch (e : Exception){
                        e.printStackTrace()
                    }

                }else if (result != null){
                    ToastLibUtils.show(result.getAllMessage())
                }else{
                    // A null response gets a fixed fallback toast, while a rejected response shows
                    // the server's own message.
                    ToastLibUtils.show("请求失败")
                }

            }

            // Network errors are left entirely to the base listener, so the view is not notified.
            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)

            }
            override fun getTag(): String {
                return "simpleSkus"
            }

        })

    }

    /**
     * Same outcome mapping as arrivalRemind but without an empty check, so any smpId, even an
     * empty one, is sent.
     */
    override fun cancleRemindTips(smpId: String) {
        val rxManager = rxManager
        val productDetailsRemind = getModel(CloudStoreProductDetailsM::class.java).cancleRemindTips(smpId)
        rxManager.addObserver(productDetailsRemind, object :RxObservableListener<BaseResponse<String>>(mView){
            override fun onNext(result: BaseResponse<String>?) {
                if ("0" == result?.code) {
                    myView.showCancleRemindTips(true)
                } else {
                    myView.showCancleRemindTips(false)
                    ToastLibUtils.show(result?.getAllMessage())
                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                myView.showCancleRemindTips(false)
            }

            override fun getTag(): String {
                return "cancleRemindTips"
            }

        })
    }

    /**
     * Only mSukCode goes into the AI request. The channel and unit codes are kept solely for the
     * fallback. A non-"0" code, null data, a null response or a network error all start
     * getNewProductDetailsSummary instead of telling the view anything.
     */
    override fun getProductDetailsAISummary(mSukCode: String?, mChannelCode: String?, mUnitCode: String?) {
        val rxManager = rxManager
        val productDetailsAISummary = getModel(CloudStoreProductDetailsM::class.java)
            .getProductDetailsAISummary(mSukCode)
        rxManager.addObserver(productDetailsAISummary, object : RxObservableListener<BaseResponse<AiReviewsSummaryBean?>>(mView) {
            override fun onNext(result: BaseResponse<AiReviewsSummaryBean?>?) {
                if ("0" == result?.code && result.data != null) {
                    getView(CloudStoreProductDetails.ProductDetailsV::class.java).showProductDetailsAISummary(result.data)
                } else {
                    // Fall back to the regular review summary
                    getNewProductDetailsSummary(mSukCode, mChannelCode, mUnitCode)
                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                getNewProductDetailsSummary(mSukCode, mChannelCode, mUnitCode)
            }

            override fun getTag(): String {
                return "getProductDetailsAISummary"
            }

        })
    }

    /**
     * Can be called directly or reached as the AI-summary fallback. It reports success as long as
     * the code is "0", even when data is null.
     */
    override fun getNewProductDetailsSummary(mSukCode: String?, mChannelCode: String?, mUnitCode: String?) {
        val rxManager = rxManager
        // The category is the second "_"-separated part of the channel code, for example "12_34_5"
        // gives "34". A null channel code gives null. A non-null code needs at least one
        // underscore for index 1 to exist.
        val categoryCode = mChannelCode?.split("_")?.let {
            if (mChannelCode != null) {
                it[1]
            } else null
        }
        val newProductDetailsSummary = getModel(CloudStoreProductDetailsM::class.java)
            .getNewProductDetailsSummary(mSukCode, categoryCode, mUnitCode)
        rxManager.addObserver(newProductDetailsSummary, object : RxObservableListener<BaseResponse<EvaluateSummaryBean?>>(mView) {
            override fun onNext(result: BaseResponse<EvaluateSummaryBean?>?) {
                if ("0" == result?.code) {
                    getView(CloudStoreProductDetails.ProductDetailsV::class.java).showProductDetailsSummary(true, result?.data)
                } else {

                    // On rejection any returned data is still passed along with false, and the
                    // server message is shown as a toast.
                    getView(CloudStoreProductDetails.ProductDetailsV::class.java).showProductDetailsSummary(false, if (result != null) result.data else null)
                    ToastLibUtils.show(result?.getAllMessage())
                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                getView(CloudStoreProductDetails.ProductDetailsV::class.java).showProductDetailsSummary(false, null)
            }

            override fun getTag(): String {
                return "getNewProductDetailsSummary"
            }

        })
    }

    /**
     * Reports true only for code "0" with non-null data. Otherwise it passes false with whatever
     * data came back, and it never shows a toast.
     */
    override fun getProductLive(serviceType: Int, skuKey: String) {
        val rxManager = rxManager
        val productDetailsLive = getModel(CloudStoreProductDetailsM::class.java)
            .getProductLive(serviceType, skuKey)
        rxManager.addObserver(productDetailsLive, object : RxObservableListener<BaseResponse<ProductLiveBean?>>(mView) {
            override fun onNext(result: BaseResponse<ProductLiveBean?>?) {
                if ("0" == result?.code && result.data != null) {
                    getView(CloudStoreProductDetails.ProductDetailsV::class.java).showProductLive(true, result.data)
                } else {

                    getView(CloudStoreProductDetails.ProductDetailsV::class.java).showProductLive(false, if (result != null) result.data else null)
                }
            }

            // A network error reports false with null data after the base listener handles it.
            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                getView(CloudStoreProductDetails.ProductDetailsV::class.java).showProductLive(false, null)
            }

            override fun getTag(): String {
                return "cancleRemindTips"
            }

        })
    }
}
