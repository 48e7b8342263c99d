/*
 * Fetches the payment-success promotion for an order in a coroutine and reports the result to the
 * view. It passes null on a network error, on a non-zero code or when the data is empty.
 */
package com.telrilor.pay.cloudstore

import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysis

import kotlinx.coroutines.launch

class PayPromotionPresenter : PayPromotionP() {

    /**
     * Resolved lazily, so the view is looked up at the first callback rather than at construction.
     */
    internal val viewCallback: PayPromotionV by lazy { getView(PayPromotionV::class.java) }

    override fun getPaySuccessPromotion(orderCode: String) {
        launch(GlobalNetErrorHandler(block = {
            viewCallback.getPaySuccessPromotion(null)
        })) {
            val data = OpenV2RetrofitManager.getApiService(PromotionApi::class.java).getPaySuccessPromotion(orderCode).analysis()
            // Only code "0" with a body counts as success. For example, code "0" with null data
            // still yields null.
            if ("0" == data.code && data.data != null) {
                viewCallback.getPaySuccessPromotion(data.data)
            } else {
                viewCallback.getPaySuccessPromotion(null)
            }
        }
    }

}
