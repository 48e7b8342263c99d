package com.telrilor.activity.promotion_coupon.bean

/***
 * 满赠赠品活动
 */
data class PromotionInfoItem(
    val iconText: String? = null,
    val promotions: List<PromotionsItem>? = null,
    val promotionBlackList: List<PromotionBlackListItem>? = null,
    val iconUrl: String? = null, //标签照片  前后端通用活动标签,使用该标签
    val mpId: String? = null,
)
