/*
 * Holds one product entry; every field is nullable and defaults to null when not supplied.
 */
package com.telrilor.home6.bean.floor

data class LiveProductListItem(
    val serviceType: Int? = null,
    val productPhoto: String? = null,
    val unitCode: String? = null,
    val productName: String? = null,
    val skuCode: String? = null,
    val channelCode: String? = null,
    val discountPrice: String? = null
)
