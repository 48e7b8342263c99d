/*
 * Groups a child SKU code with num, skuId, unitCode and itemId; all are required, and itemId is
 * numeric unlike skuId.
 */
package com.telrilor.cloudproductdetail.bean

data class ChildSkuCodesRquest(
    val num: Int,
    val childSkuCode: String,
    val skuId: String,
    val unitCode: String,
    val itemId: Int
)
