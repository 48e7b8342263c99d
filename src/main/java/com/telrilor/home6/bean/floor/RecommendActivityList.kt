/*
 * Holds one recommended activity with nullable fields; as a data class it compares and copies by
 * field values.
 */
package com.telrilor.home6.bean.floor

data class RecommendActivityList(
        val mode: Int? = null,
        val grouponCompleteCount: Int? = null,
        val grouponProductPrice: String? = null,
        val grouponCompleteCountDesc: String? = null,
        val modeDesc: String? = null,
        val productUrl: String? = null,
        val routeUrl: String? = null
)
