/*
 * Holds one product comment entry: its text, score, SKU details and attachment and label lists,
 * plus photo, flag and open fields that can be edited.
 */
package com.telrilor.foodConsultant.bean

import com.telrilor.evaluate.bean.TestGoodsBean

/**
 * Only content, score, photoList, flags and open can be reassigned after construction, and flags
 * has no default, so every caller must pass it.
 */
data class ProductCommentContentDetailDTOS (

    val commentContentAnnexResDTOS: List<CommentContentAnnexResDTOS?>?,
    val commentContentLabelResDTOS: List<CommentContentLabelResDTOS?>?,
    var content: String?,
    val contentCode: String?,
    val dimensionCode: String?,
    val parentCommentId: Int?,
    var score: Float?,
    val skuCode: String?,
    val skuName: String?,
    val skuPicUrl: String?,
    val uniqueBusinessCode: String?,
    var photoList:ArrayList<TestGoodsBean.TestPhotoBean>? = ArrayList(),
    var flags: ArrayList<LabelListBean>?,
    var open: Boolean? = false
)
