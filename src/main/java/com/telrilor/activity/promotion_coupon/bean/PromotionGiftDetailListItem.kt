/*
 * Describes one rule level of a promotion: its threshold fields, the gift or coupon lists it
 * grants, and its display text; every field is nullable with a null default, so partial data still
 * builds.
 */
package com.telrilor.activity.promotion_coupon.bean

data class PromotionGiftDetailListItem(
    val singleGiftInfoList: List<SingleGiftInfoListItem>? = null,
    val promotionRuleId: Int? = null, //促销规则ID
    val contentValue: Int? = null, //奖励方式
    val level: Int? = null, //促销等级
    val conditionValue: Int? = null, //条件方式
    val description: String? = null, //规则说明描述
    val singleCouponInfoList: List<SingleCouponInfoListItem>? = null,
    val conditionType: Int? = null, //促销条件类型
    val giftType: Int? = null, //赠品类型
    val specificDescription: String? = null, //门槛描述
    val promotionId: Int? = null, //促销活动Id
)
