package com.telrilor.foodConsultant.bean

// 评论内容附件
data class CommentContentAnnexResDTOS(
    val annexStatus: Int?,
    val annexType: Int?,
    val annexUrl: String?,
    val sort: Int?
)
