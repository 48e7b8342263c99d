/*
 * Read-only data holder grouping user details, comment status and per-section detail objects;
 * every property is nullable except the product detail list.
 */
package com.telrilor.evaluate.bean

/**
 * As a data class, equality and copy() cover all eleven constructor properties.
 */
data class InitEvaluateBean(
    val commentCode: String?,
    val commentStatus: String?,
    val deliveryCommentContentDetailDTO: DeliveryCommentContentDetailDTO?,
    val isAnonymous: Int?,
    val productCommentContentDetailDTOS: List<ProductCommentContentDetailDTOS>,
    val productShowName: String?,
    val storeCommentContentDetailDTO: StoreCommentContentDetailDTO?,
    val userImg: String?,
    val userName: String?,
    val warmReminder: String?,
    val consultantCommentContentDetailDTO:ConsultantCommentContentDetailDTO?
)
