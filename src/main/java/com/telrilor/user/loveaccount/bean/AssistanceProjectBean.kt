/*
 * Wraps one page of assistance projects; the list may be null, but the counts cannot be.
 */
package com.telrilor.user.loveaccount.bean

data class AssistanceProjectBean(
    val list: MutableList<AssistanceProjectDTOBean>?,
    val total: Int,
    val pages: Int,
    val totalPage: Int
)
