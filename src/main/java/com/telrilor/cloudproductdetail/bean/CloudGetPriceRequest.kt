/*
 * Holds the inputs of a combo price query; only skuTakePrices may be null.
 */
package com.telrilor.cloudproductdetail.bean

data class CloudGetPriceRequest(
    val num: Int,
    val comboSkuCode: String,
    val storeCode: String,
    val skuId: String,
    val unitCode: String,
    val childSkuCodes: List<ChildSkuCodesRquest>,
    val skuTakePrices: List<String>?,
)
