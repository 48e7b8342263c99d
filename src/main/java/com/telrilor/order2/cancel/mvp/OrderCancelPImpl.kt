/*
 * Loads cancel reasons and submits an order cancellation, each inside a coroutine launched with a
 * network error handler. Both calls fetch the API service, unwrap the response with analysis,
 * treat code "0" as success and report the outcome to the view. Exceptions skip the success and
 * failure branches and run the handler's fallback instead.
 */
package com.telrilor.order2.cancel.mvp

import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysis
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.order2.cancel.OrderCancelApi
import kotlinx.coroutines.launch

/**
 * 取消订单
 */
class OrderCancelPImpl : OrderCancelP() {

    /**
     * Resolved on first access from a callback, not at construction.
     */
    private val myView: OrderCancelView by lazy { getView(OrderCancelView::class.java) }

    override fun getOrderCancelReasonList(params: Map<String, Any?>) {
        // 异步启动协程
        launch(GlobalNetErrorHandler {
            // 捕获到异常时执行
            myView.showAfterSaleDetailsList(null, false)
            ToastLibUtils.show("网络错误")
        }) {
            val apiService = OpenV2RetrofitManager.getApiService(OrderCancelApi::class.java)
            val response = apiService.getOrderCancelReasonList(params)

            val bean = response?.analysis()
            if (bean?.code == "0") {
                myView.showAfterSaleDetailsList(bean.data?.orderAfterSalesCauseVOs, true)
            } else {
                // The list is still forwarded on failure, or null when the response or data is
                // missing.
                myView.showAfterSaleDetailsList(bean?.data?.orderAfterSalesCauseVOs, false)
                ToastLibUtils.show(bean?.getAllMessage())
            }
        }
    }

    override fun cancelOrder(params: Map<String, Any?>) {
        launch(GlobalNetErrorHandler {
            myView.showCommitResult(false)
        }) {
            val apiService = OpenV2RetrofitManager.getApiService(OrderCancelApi::class.java)
            val response = apiService.orderCancel(params)

            val bean = response?.analysis()
            if (bean?.code == "0") {
                // Success needs data exactly true; null or false data reports failure.
                myView.showCommitResult(bean.data == true)
            } else {
                myView.showCommitResult(false)
            }
        }
    }
}
