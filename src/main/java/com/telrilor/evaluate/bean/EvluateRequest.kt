/*
 * Bundles one comment submission: its code, content list, anonymity flag and consultant comment.
 */
package com.telrilor.evaluate.bean

data class EvluateRequest(
    val commentCode: String?,
    val commentContentDTOS: List<CommentContentDTOS>?,
    val isAnonymous: Int?,
    val consultantCommentContent: ConsultantCommentContentBean?
)
