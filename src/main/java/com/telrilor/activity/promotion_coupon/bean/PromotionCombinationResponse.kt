/*
 * Holds a combination's product list plus crossed and delivery prices, all nullable.
 */
package com.telrilor.activity.promotion_coupon.bean

data class PromotionCombinationResponse(
    val combinationProductDTOS:
    List<CombinationProductItem>? = null,
    val crossedPrice: Double? = null,
    val deliveryPrice: Double? = null
)
