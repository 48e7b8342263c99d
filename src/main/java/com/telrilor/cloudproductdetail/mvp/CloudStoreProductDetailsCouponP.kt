/*
 * Loads and claims cloud-store coupons with coroutines. Each method launches a coroutine whose
 * GlobalNetErrorHandler block reports failure to the view if the request throws. Otherwise it
 * calls ProductDetails2CouponService, unwraps the result with analysis and maps the code to a
 * callback on CloudStoreProductDetailsCouponV.
 */
package com.telrilor.cloudproductdetail.mvp

import com.telrilor.cloudproductdetail.bean.CloudStoreCoupon
import com.telrilor.library.commons.mvp.BasePresenter3
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysis
import com.telrilor.productdetail.apiservice.ProductDetails2CouponService

import kotlinx.coroutines.launch

class CloudStoreProductDetailsCouponP : BasePresenter3() {
    /**
     * Resolved on first access and then cached, so a view attached later is not picked up.
     */
    private val myView by lazy {
        getView(CloudStoreProductDetailsCouponV::class.java)
    }

    /**获取云仓优惠券列表*/
    fun getCouponList(mpid: String, storeCode: String) {
        launch(GlobalNetErrorHandler {
            // A thrown error shows this fixed message instead of the exception's own text.
            myView.showCouponList(false, null, "网络异常")
        }) {

            val mSv = OpenV2RetrofitManager.getApiService(ProductDetails2CouponService::class.java);
            val fullExchangeListRP = mSv.getCloudStoreProductDetailsCouponList(mpid, storeCode, 1).analysis()

            // Success needs both code "0" and non-null data; code "0" with null data still takes
            // the failure branch with the server message.
            if (fullExchangeListRP.code == "0" && fullExchangeListRP.data != null) {
                myView.showCouponList(true, fullExchangeListRP.data as List<CloudStoreCoupon>?, fullExchangeListRP.allMessage)
            } else {
                myView.showCouponList(false, null, fullExchangeListRP.allMessage)
            }
        }
    }

    /**领取云仓优惠券*/
    fun receiveCoupon(encryptionBatchId: String) {
        launch(GlobalNetErrorHandler {
            // Unlike getCouponList, a thrown error passes the exception's own message to the view.
            myView.showReceiveCoupon(false, it.message)
        }) {
            val mSv = OpenV2RetrofitManager.getApiService(ProductDetails2CouponService::class.java);
            val fullExchangeListRP = mSv.receiveCloudStoreProductDetailsCoupon(encryptionBatchId).analysis()

            // Code "0" alone is not enough: the data must also be true, otherwise the server
            // message becomes the failure reason.
            if (fullExchangeListRP.code == "0") {
                val getReceiveCoupon = fullExchangeListRP.data as Boolean
                if (getReceiveCoupon) {
                    myView.showReceiveCoupon(getReceiveCoupon, null)
                } else {
                    myView.showReceiveCoupon(false, fullExchangeListRP.allMessage)
                }
            } else {
                myView.showReceiveCoupon(false, fullExchangeListRP.allMessage)
            }

        }
    }

}
