/*
 * Has the same field names as RecommendActivityList, but grouponProductPrice is typed Any? and the
 * class is not a data class.
 */
package com.telrilor.home6.bean.floor

class RecommendActivityListItem(
        val mode: Int? = null,
        val grouponCompleteCount: Int? = null,
        val grouponProductPrice: Any? = null,
        val routeUrl: String? = null,
        val grouponCompleteCountDesc: String? = null,
        val modeDesc: String? = null,
        val productUrl: String? = null
)
