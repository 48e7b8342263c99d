/*
 * Declares the presenter contract for fetching the promotion shown after a successful payment.
 */
package com.telrilor.pay.cloudstore

import com.telrilor.library.commons.mvp.BasePresenter3

abstract class PayPromotionP : BasePresenter3() {
    /**
     * 支付成功营销
     * @param orderCode 订单号
     */
    abstract fun getPaySuccessPromotion(orderCode: String)

}
