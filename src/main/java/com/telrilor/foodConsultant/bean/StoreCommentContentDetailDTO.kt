/*
 * Holds one store comment entry, with the same fields as the product entry except that storeCode,
 * storeName and storePicUrl take the place of the SKU fields.
 */
package com.telrilor.foodConsultant.bean

import com.telrilor.evaluate.bean.TestGoodsBean

/**
 * Unless they are passed, photoList starts as a new empty list and open as false; the generated
 * equals compares all fourteen constructor fields.
 */
data class StoreCommentContentDetailDTO (

    val commentContentAnnexResDTOS: List<CommentContentAnnexResDTOS?>?,
    val commentContentLabelResDTOS: List<CommentContentLabelResDTOS?>?,
    var content: String?,
    val contentCode: String?,
    val dimensionCode: String?,
    val parentCommentId: Int?,
    var score: Float?,
    val storeCode: String?,
    val storeName: String?,
    val storePicUrl: String?,
    val uniqueBusinessCode: String?,
    var photoList:ArrayList<TestGoodsBean.TestPhotoBean>? = ArrayList(),
    var flags: ArrayList<LabelListBean>?,
    var open: Boolean? = false
)
