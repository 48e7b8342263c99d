package com.telrilor.order2.cancel.mvp

import com.telrilor.library.commons.mvp.BasePresenter3

/**
 * 取消订单页面
 */
abstract class OrderCancelP : BasePresenter3() {
    //获取取消订单原因列表
    abstract fun getOrderCancelReasonList(params: Map<String, Any?>)

    //取消订单
    abstract fun cancelOrder(params: Map<String, Any?>)
}
