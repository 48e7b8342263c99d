package com.telrilor.takeout2.aftersales.bean

/**
 * @param: operationCode   操作结果码
 * @param: operationMessage   操作结果消息
 * @param:orderAfterSalesId   售后订单ID
 *
 */
data class ReturnProductReSult(
    val operationCode: String?,
    val operationMessage: String?,
    val orderAfterSalesId: String?
)
