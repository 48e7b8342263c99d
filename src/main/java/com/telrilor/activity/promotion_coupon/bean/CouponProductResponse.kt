package com.telrilor.activity.promotion_coupon.bean

import java.util.ArrayList

/**
 * <p>功能介绍:商品列表 对应筛选bean</p>
 */
data class CouponProductResponse(
    val productList: ArrayList<ProductListItem>? = null,
    val pages: Int?,
    )
