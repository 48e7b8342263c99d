/*
 * Holds one immutable entry's fields: image, tag, background and link URLs, colors, sizes kept as
 * strings, and an Int login flag.
 */
package com.telrilor.library.commons.bean.pop

data class JinGang(
        val isNeedLogin: Int,
        val picUrl: String,
        val color: String,
        val linkUrl: String,
        val name: String,
        val width: String,
        val tagUrl: String,
        val backUrl: String,
        val height: String,
        val bgColor: String,
        val title: String,
        val activityName: String,
)
