/*
 * Holds a label name with an integer sort value, and either one may be null.
 */
package com.telrilor.evaluate.bean

data class CommentContentLabelResDTOS(
    val labelName: String?,
    val sort: Int?
)
