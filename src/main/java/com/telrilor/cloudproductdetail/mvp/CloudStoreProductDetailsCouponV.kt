/*
 * Callbacks through which the coupon presenter delivers the coupon list and the outcome of
 * claiming a coupon, each with a success flag and optional message.
 */
package com.telrilor.cloudproductdetail.mvp

import com.telrilor.cloudproductdetail.bean.CloudStoreCoupon
import com.telrilor.library.commons.mvp.BaseView

interface CloudStoreProductDetailsCouponV : BaseView {
    /**云仓优惠券列表*/
    fun showCouponList(
        isSuccess: Boolean,
        entity: List<CloudStoreCoupon>?,
        message: String?
    )

    /**领取云仓优惠券*/
    fun showReceiveCoupon(isSuccess: Boolean, message: String?)

}
