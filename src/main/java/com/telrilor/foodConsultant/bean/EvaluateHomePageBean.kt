/*
 * Carries one evaluation entry as an immutable value with generated equals, hashCode and copy.
 */
package com.telrilor.foodConsultant.bean

/**
 * Every property is nullable, so callers must handle null for any absent field, including score.
 */
data class EvaluateHomePageBean(
    val attachList: List<Attach>?,
    val content: String?,
    val createTime: String?,
    val createUserid: Int?,
    val headPortrait: String?,
    val id: String?,  //评价ID
    val isMyEvaluate: Int?,
    val labelType: Int?,
    val levelCode: String?,
    val levelIcon: String?,
    val blackGoldUrl: String?,
    val nickname: String?,
    val score: Float?,
    val source: Int?,
    val storeName: String?,
    val empName: String?,
    val empPic: String?,
    val empPosition: String?,
    val empStoreName: String?
)
