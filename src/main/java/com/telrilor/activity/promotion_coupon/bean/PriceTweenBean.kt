/*
 * Holds one price-range filter option with optional bounds and a label.
 */
package com.telrilor.activity.promotion_coupon.bean

/**
 * <p>功能介绍:商品列表 对应筛选bean</p>
 */
data class PriceTweenBean (
    val minPrice: Double? = null,
    val label: String? = null,
    val maxPrice: Double? = null,
){
    /**
     * The selection flag sits outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isCheck=false
}
