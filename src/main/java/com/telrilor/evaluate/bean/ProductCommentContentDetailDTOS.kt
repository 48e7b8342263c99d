/*
 * Carries one SKU's comment data: fixed codes, SKU name and picture, and attachment and label
 * lists, plus content, score, photos, flags and open state, which can be reassigned.
 */
package com.telrilor.evaluate.bean

/**
 * Callers must always pass flags, which may be null; photoList starts as an empty list and open
 * starts as false.
 */
data class ProductCommentContentDetailDTOS(
        val commentContentAnnexResDTOS: List<CommentContentAnnexResDTOS>?,
        val commentContentLabelResDTOS: List<CommentContentLabelResDTOS>?,
        var content: String?,
        val contentCode: String?,
        val dimensionCode: String?,
        val parentCommentId: Int?,
        var score: Float?,
        val skuCode: String?,
        val skuName: String?,
        val skuPicUrl: String?,
        val uniqueBusinessCode: String?,

        var photoList: ArrayList<TestGoodsBean.TestPhotoBean>? = ArrayList(),
        var flags: ArrayList<LabelListBean>?,
        var open: Boolean? = false
)
