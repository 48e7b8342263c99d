/*
 * Holds one carousel entry's display data, with sizes and colour kept as strings and the login
 * flag as an integer.
 */
package com.telrilor.library.commons.bean.pop

data class Banner(
        val isNeedLogin: Int,
        val picUrl: String,
        val bgColor: String,
        val backUrl: String,
        val linkUrl: String,
        val width: String,
        val activityName: String,
        val title: String,
        val height: String)
