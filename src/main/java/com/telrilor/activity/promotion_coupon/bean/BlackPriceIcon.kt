/*
 * Holds one icon at three density sizes, each optional and null by default.
 */
package com.telrilor.activity.promotion_coupon.bean

data class BlackPriceIcon(
    val icon1x: String? = null,
    val icon2x: String? = null,
    val icon3x: String? = null,
)
