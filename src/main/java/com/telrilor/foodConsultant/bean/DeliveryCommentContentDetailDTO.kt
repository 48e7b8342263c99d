/*
 * Holds one delivery comment with its text, score, attachments, labels and the delivery person's
 * name and picture.
 */
package com.telrilor.foodConsultant.bean

import com.telrilor.evaluate.bean.TestGoodsBean

/**
 * Content, score, photoList and flags can be reassigned after construction; photoList defaults to
 * an empty list, but flags must always be passed.
 */
data class DeliveryCommentContentDetailDTO(
        val commentContentAnnexResDTOS: List<CommentContentAnnexResDTOS>?,
        val commentContentLabelResDTOS: List<CommentContentLabelResDTOS>?,
        var content: String?,
        val contentCode: String?,
        val deliveryName: String?,
        val deliveryPicUrl: String?,
        val dimensionCode: String?,
        val parentCommentId: Int?,
        val receiveTime: String?,
        var score: Float?,//评分
        val uniqueBusinessCode: String?,//关联id
        var photoList: ArrayList<TestGoodsBean.TestPhotoBean>? = arrayListOf(),
        var flags: ArrayList<LabelListBean>?,//标签

)
