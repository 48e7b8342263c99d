/*
 * Declares the model, view and presenter contracts for favouriting a product, unfavouriting it and
 * starting an order. The presenter takes the mpid or request and asks the model for an Observable
 * of BaseResponse. It then reports each outcome to the view as a success flag plus a message or
 * response body.
 */
package com.telrilor.productdetail.evaluate.evaluatelist

import com.telrilor.cloudproductdetail.bean.OrderInitRequest
import com.telrilor.cloudproductdetail.bean.OrderInitResponse
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter2
import com.telrilor.library.commons.mvp.BaseView

import io.reactivex.Observable

interface EvaluateList {
    interface EvaluateListM :BaseModel{
        fun postProductFavourite(mpid: String?): Observable<BaseResponse<Boolean>>
        fun orderInit(orderInitRequest:OrderInitRequest): Observable<BaseResponse<OrderInitResponse>>
        fun cancelProductFavourite(mpid: String?): Observable<BaseResponse<Boolean>>
    }
    interface EvaluateListV :BaseView{
        /**
         * The presenter passes null returnData whenever isSuccess is false.
         */
        fun showOrderInit(isSuccess:Boolean,returnData:OrderInitResponse?)
        fun showPostFavourite(isSuccess: Boolean, message: String?)
        fun showDeleteFavourite(isSuccess: Boolean, message: String?)
    }
    abstract class EvaluateListP : BasePresenter2(){
        abstract fun postProductFavourite(mpid: String?)
        abstract fun orderInit(orderInitRequest: OrderInitRequest)
        abstract fun cancelProductFavourite(mpid: String?)
    }
}
