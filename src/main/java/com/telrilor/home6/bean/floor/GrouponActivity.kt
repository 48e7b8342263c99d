/*
 * Describes a groupon module with text, image, route and two nullable lists whose items may be
 * null.
 */
package com.telrilor.home6.bean.floor

class GrouponActivity(
    val priceBg: String? = null,
    val expressHomeActivityList: List<ExpressHomeActivityListItem?>? = null,
    val title: String? = null,
    val recommendActivityList: List<RecommendActivityListItem?>? = null,
    val image: String? = null,
    val route: String? = null
)
