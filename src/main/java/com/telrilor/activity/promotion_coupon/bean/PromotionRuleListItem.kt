/*
 * Immutable record of one promotion rule; every field is nullable and defaults to null, and
 * conditionValue is the spend threshold tied to contentValue's benefit.
 */
package com.telrilor.activity.promotion_coupon.bean

data class PromotionRuleListItem(
    val flag: Boolean? = null,
    /** 优惠内容 */
    val contentValue: Int? = null,
    val level: Int? = null,
    val merchantId: Int? = null,
    /** 优惠条件：满xx金额 */
    val conditionValue: Int? = null,
    val description: String? = null,
    val conditionType: Int? = null,
    val iconUrl: String? = null,
    val contentType: Int? = null,
    val promotionId: Int? = null,
    val merchantName: String? = null
)
