/*
 * Holds one after-sale detail record: product, key-value and refund-process lists, refund account
 * and amount, status fields and optional pictures. Only returnStatus and revoke are non-null.
 */
package com.telrilor.takeout2.aftersales.bean

data class AfterSaleDetailBean(
        val afterSaleProducts: List<AfterSaleProductsBean>?,
        val commonKeyValues: List<CommonKeyValuesBean>?,
        val refundProcess: List<RefundProcessBean>?,
        val returnAccount: String?,
        val returnAmount: String?,
        val returnStatus: Int,
        val reverseNo: String?,
        val reverseStatus: String?,
        val ownerPhone: String?,//业主电话
        val revoke: Boolean,//是否可撤回
        val rules: String?,//退款规则
        val pic: List<String>?
)
