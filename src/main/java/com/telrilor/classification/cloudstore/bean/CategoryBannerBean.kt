/*
 * Holds banner data whose size arrives as strings; getWidthF and getHeightF parse them and return
 * 0f when a value is missing or non-numeric, so "abc" gives 0f.
 */
package com.telrilor.classification.cloudstore.bean

data class CategoryBannerBean(
    val bannerImage: String? = null,
    val actAddress: String? = null,
    val width: String? = null,
    val height: String? = null
) {
    val widthF: Float
        get() = width?.toFloatOrNull() ?: 0f

    val heightF: Float
        get() = height?.toFloatOrNull() ?: 0f
}
