/*
 * Groups comment content: lists of annexes and labels, text, content code, parent comment id and a
 * float score, each of which may be null.
 */
package com.telrilor.evaluate.bean

data class CommentContentDTOS(
    val commentContentAnnexDTOS: List<CommentContentAnnexDTOS>?,
    val commentContentLabelDTOS: List<CommentContentLabelDTOS>?,
    val content: String?,
    val contentCode: String?,
    val parentCommentId: Int?,
    val score: Float?
)
