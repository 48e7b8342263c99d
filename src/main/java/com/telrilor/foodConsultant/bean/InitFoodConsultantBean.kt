/*
 * Holds delivery, store and product detail objects plus a comment code and user display fields in
 * one value.
 */
package com.telrilor.foodConsultant.bean

/**
 * Only productCommentContentDetailDTOS is non-nullable, so it must always be supplied, even if
 * empty.
 */
data class InitFoodConsultantBean(
    val commentCode: String?,
    val deliveryCommentContentDetailDTO: DeliveryCommentContentDetailDTO?,
    val isAnonymous: Int?,
    val productCommentContentDetailDTOS: List<ProductCommentContentDetailDTOS>,
    val productShowName: String?,
    val storeCommentContentDetailDTO: StoreCommentContentDetailDTO?,
    val userImg: String?,
    val userName: String?,
    val warmReminder: String?
)
