/*
 * Pairs a non-null order code with a nullable, mutable list of return items.
 */
package com.telrilor.takeout2.aftersales.bean

data class CalculateRequestBean(
    var orderCode: String,
    var returnSoItemList: MutableList<ReturnSoItemListBean>?
)
