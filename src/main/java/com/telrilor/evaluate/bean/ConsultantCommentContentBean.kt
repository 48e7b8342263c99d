/*
 * Holds comment text, a list of attachments, empNo, a float score and a string id, all nullable.
 */
package com.telrilor.evaluate.bean

data class ConsultantCommentContentBean(
    val attachList: List<Attach>?,
    val content: String?,
    val empNo: String?,
    val score: Float?,
    val id: String?,
)
