/*
 * Immutable data record of a single gift entry, holding gift, price, stock, image and owning
 * promotion and merchant identifiers.
 */
package com.telrilor.activity.promotion_coupon.bean

/**
 * Every property defaults to null, so an instance can be built from any subset of fields.
 */
data class SingleGiftInfoListItem(
        val explain: String? = null,
        val picUrl: String? = null,
        val promotionRuleId: Int? = null,
        val merchantId: Int? = null,
        val giftName: String? = null,
        val price: Int? = null,
        val giftNum: Int? = null,
        val mpId: Int? = null,
        val soldOut: Int? = null,
        val promotionId: Int? = null
)
