/*
 * Groups content, a text score, attachments and empNo into one immutable value whose fields all
 * accept null.
 */
package com.telrilor.foodConsultant.bean

data class FoodConsultantRequest(
    val attachList: List<Attach>?,
    val content: String?,
    val empNo: String?,
    val score: String?
)
