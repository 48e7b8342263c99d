/*
 * Holds one promotion record as plain nullable values, nesting lists of rule items and gift-detail
 * items.
 */
package com.telrilor.activity.promotion_coupon.bean

/**
 * All eighteen properties default to null, so a bare constructor call gives an empty instance;
 * equals, hashCode and copy cover every property.
 */
data class PromotionBlackListItem(
    val iconText: String? = null,
    val promotionType: Int? = null,
    val individualLimitNum: Int? = null,
    val description: String? = null,
    val weight: Int? = null,
    val jumpPageUrl: String? = null,
    val promotionId: Int? = null,
    val url: String? = null,
    val totalLimitNum: Int? = null,
    val promotionRuleList:
    List<PromotionRuleListItem>? = null,
    val promotionGiftDetailList:
    List<PromotionGiftDetailListItem>? = null,
    val isJumpPage: Int? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val iconUrl: String? = null,
    val id: Int? = null,
    val contentType: Int? = null,
    val frontPromotionType: Int? = null
)
