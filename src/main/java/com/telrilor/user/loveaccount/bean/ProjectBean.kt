/*
 * Wraps one page of projects; unlike AssistanceProjectBean, its list is non-null.
 */
package com.telrilor.user.loveaccount.bean

data class ProjectBean(
    val list: MutableList<ProjectDTOBean>,
    val total: Int,
    val pages: Int,
    val totalPage: Int
)
