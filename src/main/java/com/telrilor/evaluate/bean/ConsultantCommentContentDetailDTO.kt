/*
 * Holds a consultant comment with employee details and attachments; content, score and photos stay
 * mutable, and photos default to an empty list.
 */
package com.telrilor.evaluate.bean

data class ConsultantCommentContentDetailDTO(
    val attachList: List<Attach>?,
    var content: String?,
    val empName: String?,
    val empNo: String?,
    val empPic: String?,
    val empPosition: String?,
    val id: String?,
    var score: Float?,
    var photoList: ArrayList<TestGoodsBean.TestPhotoBean>? = ArrayList()

)
