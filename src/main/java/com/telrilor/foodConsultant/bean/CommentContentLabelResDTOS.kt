/*
 * Carries a comment label's display name and its sort position, both nullable.
 */
package com.telrilor.foodConsultant.bean

data class CommentContentLabelResDTOS(
    val labelName: String?,
    val sort: Int?
)
