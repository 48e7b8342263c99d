/*
 * Sends a change to a gift in the shopping cart to the server and reports the result to a
 * ChangeGifCallView. Each method runs one request in a coroutine and parses the reply with
 * analysis(). It then passes success or failure back to the view, along with the caller's isAdd
 * flag unchanged.
 */
package com.telrilor.shopcart.popwindow

import com.telrilor.library.commons.mvp.BasePresenter3
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.RetrofitManager
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysis
import com.telrilor.shopcart.beans.SelectGiftBean
import kotlinx.coroutines.launch

class ChangeGifPresenter : BasePresenter3() {
    /**
     * The call counts as a success only when the parsed code is exactly "0". A null response or a
     * null parse result leaves the code null, so the view gets a failure with a null message. Any
     * exception goes to GlobalNetErrorHandler instead, which reports a failure with a fixed
     * network-error text.
     */
    fun updateCartGift(params: Map<String, String>, isAdd: Boolean) {
        launch(GlobalNetErrorHandler {
            getView(ChangeGifCallView::class.java).updateCartGift(false, isAdd,"网络异常")
        }) {
            val commonApiService = RetrofitManager.getApiService(ChangeGifApi::class.java)
            val responseThrowable =
                commonApiService.updateCartGift(params)?.analysis()
            if ("0" == responseThrowable?.code) {
                getView(ChangeGifCallView::class.java).updateCartGift(true, isAdd)
            } else {
                getView(ChangeGifCallView::class.java).updateCartGift(false, isAdd,responseThrowable?.getAllMessage())
            }
        }
    }

    /**
     * Follows the same flow as updateCartGift, but sends a SelectGiftBean body through a service
     * built by OpenV2RetrofitManager instead of RetrofitManager.
     */
    fun updateCloudStoreCartGift(params: SelectGiftBean, isAdd: Boolean) {
        launch(GlobalNetErrorHandler {
            getView(ChangeGifCallView::class.java).updateCartGift(false, isAdd,"网络异常")
        }) {
            val commonApiService = OpenV2RetrofitManager.getApiService(ChangeGifApi::class.java)
            val responseThrowable =
                commonApiService.updateCloudStoreCartGift(params)?.analysis()
            if ("0" == responseThrowable?.code) {
                getView(ChangeGifCallView::class.java).updateCartGift(true, isAdd)
            } else {
                getView(ChangeGifCallView::class.java).updateCartGift(false, isAdd,responseThrowable?.getAllMessage())
            }
        }
    }
}
