/*
 * Loads a page of presale products through the model and reports every outcome to the view through
 * showPreSaleProduct. The subscription is registered with rxManager. Each result, success or
 * failure, echoes back the requested index and pageSize so the view can match it to its page.
 */
package com.telrilor.activity.presale.mvp

import com.telrilor.activity.presale.bean.PreSaleProductBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxObservableListener

class PreSalePImpl : PreSaleP() {

    private val view by lazy { getView(PreSaleV::class.java) }

    private val model by lazy { getModel(PreSaleMImpl::class.java) }

    override fun getPreSaleProduct(index: Int, pageSize: Int) {
        rxManager.addObserver(model.getPreSaleProduct(index, pageSize), object : RxObservableListener<BaseResponse<List<PreSaleProductBean>>?>(
            mView) {
            override fun onNext(baseResponse: BaseResponse<List<PreSaleProductBean>>?) {
                super.onNext(baseResponse)
                baseResponse?.run {
                    // Success needs both code "0" and non-null data; code "0" with null data falls
                    // to the failure branch with the server's message.
                    if (code == "0" && data != null) {
                        view.showPreSaleProduct(true, data, null, index, pageSize)
                    } else {
                        view.showPreSaleProduct(false, null, getAllMessage(), index, pageSize)
                    }
                } ?: run {
                    // A null response body is reported as a server error.
                    view.showPreSaleProduct(false, null, "服务器错误", index, pageSize)
                }
            }

            override fun onNetError(e: NetWorkCodeException.ResponseThrowable?) {
                super.onNetError(e)
                view.showPreSaleProduct(false, null, "访问网络失败", index, pageSize)
            }
        })
    }
}
