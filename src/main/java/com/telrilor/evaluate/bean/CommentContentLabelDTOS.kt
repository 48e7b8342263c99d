/*
 * Pairs a label name with a content code, and either one may be null.
 */
package com.telrilor.evaluate.bean

data class CommentContentLabelDTOS(
    val contentCode: String?,
    val labelName: String?
)
