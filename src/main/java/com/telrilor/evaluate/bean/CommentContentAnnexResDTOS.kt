/*
 * Carries an annex's status, type, URL and sort value, all nullable, with no content code field.
 */
package com.telrilor.evaluate.bean

data class CommentContentAnnexResDTOS(
    val annexStatus: Int?,
    val annexType: Int?,
    val annexUrl: String?,
    val sort: Int?
)
