/*
 * Request data for an order init call, with mode and platformId defaulted.
 */
package com.telrilor.cloudproductdetail.bean

data class OrderInitRequest(
    val grouponNormalActivityCode: String?,
    val mode: String? = "0",
    val platformId: Int? = 3
)
