/*
 * Holds one order line's product name, picture and amount with its after-sale and total counts;
 * combineType defaults to 0.
 */
package com.telrilor.takeout2.aftersales.bean

data class AfterSaleProductsBean(
    val afterSaleCount: Int,
    val combineType: Int? = 0,
    val amount: String?,
    val smpId: String?,
    val orderLineId: String?,
    val productName: String?,
    val productPic: String?,
    val totalCount: Int
)
