/*
 * Unlike other fields, recommendActivityList has no default and cannot be null, while contextType
 * defaults to 1.
 */
package com.telrilor.home6.bean.floor

data class GrouponActivityDTO(
    val marketingActivity: MarketingActivityDTO? = null,
    val contextType: Int? = 1,
    val priceBg: String? = null,
    val title: String? = null,
    val recommendActivityList: List<RecommendActivityList>
)
