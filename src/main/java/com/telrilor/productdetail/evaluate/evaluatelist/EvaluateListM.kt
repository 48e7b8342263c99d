/*
 * Implements the model by forwarding each request to ProductDetails2ApiService, obtained from
 * OpenV2RetrofitManager, and returning that Observable unchanged. It holds no state and looks up
 * the service anew on every call, while the presenter subscribes to the result and reads its
 * response code.
 */
package com.telrilor.productdetail.evaluate.evaluatelist

import com.telrilor.cloudproductdetail.bean.OrderInitRequest
import com.telrilor.cloudproductdetail.bean.OrderInitResponse
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.productdetail.apiservice.ProductDetails2ApiService

import io.reactivex.Observable

class EvaluateListM : EvaluateList.EvaluateListM {
    override fun postProductFavourite(mpid: String?): Observable<BaseResponse<Boolean>> {
        // mpid is passed on as given; the presenter already drops null or empty ids before
        // calling.
        val myApi = OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
        return myApi.productDetailsPostFavourite(mpid)
    }

    override fun orderInit(orderInitRequest: OrderInitRequest): Observable<BaseResponse<OrderInitResponse>> {
        val myApi = OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
        return myApi.orderInit(orderInitRequest)
    }

    override fun cancelProductFavourite(mpid: String?): Observable<BaseResponse<Boolean>> {
        val myApi = OpenV2RetrofitManager.getApiService(ProductDetails2ApiService::class.java)
        return myApi.productDetailsCancelFavourite(mpid)
    }
}
