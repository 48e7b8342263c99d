/*
 * Holds a delivery comment with the deliverer's name and picture, receive time, and annex and
 * label lists; content, score, photos and flags stay mutable.
 */
package com.telrilor.evaluate.bean

/**
 * Only photoList has a default, an empty list; flags must be passed, even as null.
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
    var score: Float?,
    val uniqueBusinessCode: String?,
    var photoList: ArrayList<TestGoodsBean.TestPhotoBean>? = ArrayList(),
    var flags: ArrayList<LabelListBean>?
)
