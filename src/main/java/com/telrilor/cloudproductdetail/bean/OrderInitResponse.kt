/*
 * Result data pairing an order context code with the activity code.
 */
package com.telrilor.cloudproductdetail.bean

data class OrderInitResponse(
    val orderContextCode: String,
    val grouponNormalActivityCode: String
)
