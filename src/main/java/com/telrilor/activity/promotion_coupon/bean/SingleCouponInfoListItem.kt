/*
 * Holds one coupon entry's integer fields and theme title as an immutable value; each property is
 * nullable and defaults to null.
 */
package com.telrilor.activity.promotion_coupon.bean

data class SingleCouponInfoListItem(
        val couponDiscount: Int? = null,
        val couponAmount: Int? = null,
        val themeTitle: String? = null,
        val amountRule: Int? = null,
        val id: Int? = null,
        val useLimit: Int? = null,
        val soldOut: Int? = null,
        val couponDiscountType: Int? = null
)
