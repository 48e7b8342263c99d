/*
 * Describes one comment annex by status, type, URL, content code and sort value, all nullable.
 */
package com.telrilor.evaluate.bean

data class CommentContentAnnexDTOS(
    val annexStatus: Int?,
    val annexType: Int?,
    val annexUrl: String?,
    val contentCode: String?,
    val sort: Int?
)
