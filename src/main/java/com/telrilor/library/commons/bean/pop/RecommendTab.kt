/*
 * Describes one tab with separate clicked and unclicked images, plus Int sort, type and isShow
 * values.
 */
package com.telrilor.library.commons.bean.pop

data class RecommendTab(
        val unClickPicUrl: String,
        val title: String,
        val subtitle: String,
        val name: String,
        val onClickPicUrl: String,
        val sort: Int,
        val tabCode: String,
        val type: Int,
        val isShow: Int
)
