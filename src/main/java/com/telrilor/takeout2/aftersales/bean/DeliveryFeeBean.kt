/*
 * Delivery fee, product count and amounts, held as nullable strings rather than numbers.
 */
package com.telrilor.takeout2.aftersales.bean

data class DeliveryFeeBean(
    val deliveryFee: String?,
    val proCount: Int,
    val proTotalAmount: String?,
    val totalAmount: String?
)
