/*
 * Carries one store's comment data: fixed codes, store name and picture, and attachment and label
 * lists, plus reassignable content, score, photos, flags and open state.
 */
package com.telrilor.evaluate.bean

/**
 * Equality and hashCode cover every field, including the var ones, so changing score or photoList
 * after construction changes equals results.
 */
data class StoreCommentContentDetailDTO(
        val commentContentAnnexResDTOS: List<CommentContentAnnexResDTOS>?,
        val commentContentLabelResDTOS: List<CommentContentLabelResDTOS>?,

        var content: String?,
        val contentCode: String?,
        val dimensionCode: String?,
        val parentCommentId: Int?,
        var score: Float?,
        val storeCode: String?,
        val storeName: String?,
        val storePicUrl: String?,
        val uniqueBusinessCode: String?,
        var photoList: ArrayList<TestGoodsBean.TestPhotoBean>? = ArrayList(),
        var flags: ArrayList<LabelListBean>?,
        var open: Boolean? = false
        )
