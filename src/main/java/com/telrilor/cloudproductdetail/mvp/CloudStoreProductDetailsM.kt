/*
 * Implements the cloud-store detail model by forwarding each call directly to
 * ProductDetails2ApiService, obtained from OpenV2RetrofitManager. Every method fetches the service
 * afresh and returns the Observable it yields without subscribing. Threading, subscription and
 * error handling therefore stay with the presenter that consumes the result. No state is kept
 * between calls, so the methods may run in any order.
 */
package com.telrilor.cloudproductdetail.mvp

import com.telrilor.cloudproductdetail.bean.CartRequest
import com.telrilor.cloudproductdetail.bean.CartResponse
import com.telrilor.cloudproductdetail.bean.CloudGetPriceRequest
import com.telrilor.cloudproductdetail.bean.CloudStoreBannerCoupon
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.library.cloud_store.CloudStoreByCode
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.productdetail.apiservice.ProductDetails2ApiService
import com.telrilor.productdetail.evaluate.bean.AiReviewsSummaryBean
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean
import com.telrilor.productdetail.evaluate.bean.ProductLiveBean
import com.telrilor.selectspecifications.bean.SimpleSkusBean

import io.reactivex.Observable

import java.util.HashMap

/**
 * 云仓详情页
 */
class CloudStoreProductDetailsM : CloudStoreProductDetails.ProductDetailsM {
    override fun getProductDetailsBaseInfo(
        mpid: String,
        storeCode: String,
        selectedNum: Int
    ): Observable<BaseResponse<CloudStoreBaseInfo>> {
        // mpid, storeCode and selectedNum pass to the service unchanged.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
            .getCloudStoreProductDetailsBaseInfo(mpid, storeCode, selectedNum)
    }

    override fun getBannerAndCouponList(
        mpid: String,
        storeCode: String
    ): Observable<BaseResponse<CloudStoreBannerCoupon>?> {
        // This parameter is named smpId in the presenter contract; the trailing 1 is fixed for
        // every call.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
            .getCloudStoreProductDetailsBannerCoupon(mpid, storeCode, 1)
    }


    override fun getStoreMsg(
        storeCode: String,
        map: HashMap<String, String>
    ): Observable<BaseResponse<CloudStoreByCode>> {
        // The presenter contract's getStoreMsg takes lat and lon, but this method receives an
        // already built map, so the caller must place any location values in it.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
            .getStoreMsg(storeCode, map)
    }

    override fun arrivalRemind(map: HashMap<String, String>?): Observable<BaseResponse<String>> {
        // The nullable map is handed over as is; no keys are added or checked here.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
            .arrivalRemind(map)
    }

    override fun simpleSkus(map: Map<String, String>): Observable<BaseResponse<SimpleSkusBean>> {
        // Accepts any read-only Map, unlike the HashMap that getStoreMsg and arrivalRemind
        // require.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
            .simpleSkus(map)
    }

    override fun cancleRemindTips(smpId: String): Observable<BaseResponse<String>> {
        // The contract method cancleRemindTips maps onto the service call cancelArrivalRemind.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
            .cancelArrivalRemind(smpId)
    }

    override fun cloudCartItem(cartRequest: CartRequest?): Observable<BaseResponse<CartResponse>> {
        // The nullable request is forwarded unchanged, and the CartResponse data in the reply may
        // also be null.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
            .cloudCartItem(cartRequest)
    }

    override fun cloudCartItemEdit(cartRequest: CartRequest?): Observable<BaseResponse<Boolean>> {
        // Shares its request type with cloudCartItem; only the service endpoint and the Boolean
        // result differ.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
            .cloudCartItemEdit(cartRequest)
    }

    override fun cloudGetPrice(
        cloudGetPriceRequest: CloudGetPriceRequest?
    ): Observable<BaseResponse<String>> {
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
            .cloudGetPrice(cloudGetPriceRequest)
    }

    override fun getProductDetailsAISummary(mSukCode: String?): Observable<BaseResponse<AiReviewsSummaryBean?>> {
        // Only the sku code reaches the service for the AI summary.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
            .getProductDetailsAISummary(mSukCode)
    }

    override fun getNewProductDetailsSummary(
        mSukCode: String?,
        mChannelCode: String?,
        mUnitCode: String?
    ): Observable<BaseResponse<EvaluateSummaryBean?>> {
        // The three codes are forwarded in the same order, nulls included.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
            .getNewProductDetailsSummary(mSukCode, mChannelCode, mUnitCode)
    }

    override fun getProductLive(
        serviceType: Int,
        skuKey: String
    ): Observable<BaseResponse<ProductLiveBean?>> {
        // Both arguments pass through unchanged to the live-status call.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
            .getProductLive(serviceType,skuKey)
    }


}
