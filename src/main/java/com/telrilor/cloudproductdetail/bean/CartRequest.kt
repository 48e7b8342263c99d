/*
 * Groups the values of one cart request; every field is required except cartLineMark, which may be
 * null.
 */
package com.telrilor.cloudproductdetail.bean

data class CartRequest(
    val combineType: Int,
    val num: Int,
    val quantity: Int,
    val smpId: String,
    val storeCode: String,
    val sessionId: String,
    val cartLineMark: String?,
    val suCartSkuDTOs: List<SubSmpIdListRequest>,
    val smpIdList: List<String>
)
