package com.telrilor.activity.promotion_coupon.bean

/**
 * <p>功能描述:组合商品的item</p>
 */

data class CombinationProductItem(
    val skuName: String? = null,
    val smpId: String? = null,
    val unitCode: String? = null,
    val skuPrice: Double? = null,
    val skuPic: String? = null,
    val mpId: String? = null,
    val skuCode: String? = null,
    val skuNum: Int? = null,

)
