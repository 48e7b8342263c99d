/*
 * Drives the favourite, unfavourite and order-init actions. Each method fetches an Observable from
 * EvaluateListM, registers it with rxManager together with an RxObservableListener bound to mView,
 * and maps the reply onto one view callback. A BaseResponse counts as success only when its code
 * is the string "0". Any other code, a null response or a network error gives a callback with
 * false.
 */
package com.telrilor.productdetail.evaluate.evaluatelist

import android.text.TextUtils

import com.telrilor.cloudproductdetail.bean.OrderInitRequest
import com.telrilor.cloudproductdetail.bean.OrderInitResponse
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.ToastLibUtils

class EvaluateListP : EvaluateList.EvaluateListP(){
    /**
     * Looked up through getView on first access, then cached for the life of this presenter.
     */
    val myView: EvaluateList.EvaluateListV by lazy {
        getView(EvaluateList.EvaluateListV::class.java)
    }
    override fun postProductFavourite(mpid: String?) {
        // A null or empty mpid returns without a request or any view callback.
        if (TextUtils.isEmpty(mpid)) return
        rxManager.addObserver(
            getModel(EvaluateListM::class.java).postProductFavourite( mpid),
            object : RxObservableListener<BaseResponse<Boolean>?>(mView) {
                override fun onNext(result: BaseResponse<Boolean>?) {
                    if (result != null) {
                        // Both branches pass allMessage, so the view gets the server's text on
                        // success and on failure alike.
                        if ("0" == result.code) {
                            myView.showPostFavourite(true, result.allMessage)
                        } else {
                            myView.showPostFavourite(false, result.allMessage)
                        }
                    } else {
                        myView.showPostFavourite(false, null)
                    }
                }

                override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                    // The listener's default error handling runs first, then the view gets a
                    // failure with no message.
                    super.onNetError(e)
                    myView.showPostFavourite(false, null)
                }
            }
        )
    }
    override fun orderInit(orderInitRequest: OrderInitRequest) {
        rxManager.addObserver(
            getModel(EvaluateListM::class.java).orderInit( orderInitRequest),
            object : RxObservableListener<BaseResponse<OrderInitResponse>?>(mView) {
                override fun onNext(result: BaseResponse<OrderInitResponse>?) {

                    // With result?.code, a null response compares unequal to "0" and fails; a
                    // match implies non-null, so result.data needs no check.
                    if ("0" == result?.code) {
                        myView.showOrderInit(true, result.data)
                    } else {
                        myView.showOrderInit(false, null)
                        // Unlike the favourite calls, the failure text is toasted here rather than
                        // handed to the view.
                        ToastLibUtils.show(result?.allMessage)
                    }
                }

                override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                    super.onNetError(e)
                    myView.showOrderInit(false, null)
                }
            }
        )
    }

    override fun cancelProductFavourite(mpid: String?) {
        // Same guard and "0" rule as postProductFavourite, reported through showDeleteFavourite.
        if (TextUtils.isEmpty(mpid)) return
        rxManager.addObserver(
            getModel(EvaluateListM::class.java).cancelProductFavourite( mpid),
            object : RxObservableListener<BaseResponse<Boolean>?>(mView) {
                override fun onNext(result: BaseResponse<Boolean>?) {
                    if (result != null) {
                        if ("0" == result.code) {
                            myView.showDeleteFavourite(true, result.allMessage)
                        } else {
                            myView.showDeleteFavourite(false, result.allMessage)
                        }
                    } else {
                        myView.showDeleteFavourite(false, null)
                    }
                }

                override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                    super.onNetError(e)
                    myView.showDeleteFavourite(false, null)
                }
            }
        )
    }
}
