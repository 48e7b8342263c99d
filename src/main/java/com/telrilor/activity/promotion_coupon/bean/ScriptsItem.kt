/*
 * Holds a script's display type, name and icon URL, all nullable.
 */
package com.telrilor.activity.promotion_coupon.bean

data class ScriptsItem(
        val displayType: Int? = null,
        val scriptName: String? = null,
        val scriptIconUrl: String? = null
)
