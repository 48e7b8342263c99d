/*
 * Holds one promotion as an immutable value; every property is nullable and defaults to null, so
 * any subset of arguments builds it.
 */
package com.telrilor.activity.promotion_coupon.bean

/**
 * Nested lists and their entries may each be null, so readers check both levels.
 */
data class PromotionsItem(
    val iconText: String? = null,
    val promotionType: Int? = null,
    val individualLimitNum: Int? = null,
    val description: String? = null,
    val weight: Int? = null,
    val jumpPageUrl: String? = null,
    val promotionId: Int? = null,
    val url: String? = null,
    val totalLimitNum: Int? = null,
    val promotionRuleList: List<PromotionRuleListItem?>? = null,
    val promotionGiftDetailList: List<PromotionGiftDetailListItem?>? = null,
    val isJumpPage: Int? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val iconUrl: String? = null,
    val id: Int? = null,
    val contentType: Int? = null,
    val frontPromotionType: Int? = null
)
