package com.telrilor.order2.cancel.bean

/**
 * 取消订单原因列表
 */
data class OrderCancelReason(
        //售后原因集合
        val orderAfterSalesCauseVOs: MutableList<OrderAfterSalesItem>? = null

)
