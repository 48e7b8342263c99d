/*
 * Unlike JinGang, every field is nullable, so readers must handle absent values.
 */
package com.telrilor.library.commons.bean.pop

data class Promotion(
        val isNeedLogin: Int?,
        val picUrl: String?,
        val linkUrl: String?,
        val width: String?,
        val id: Int?,
        val height: String?
)
