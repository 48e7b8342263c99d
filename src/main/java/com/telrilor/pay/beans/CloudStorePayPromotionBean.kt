/*
 * Holds the promotion the server returns after a payment succeeds. Every field is optional, and
 * type defaults to 0.
 */
package com.telrilor.pay.beans

data class CloudStorePayPromotionBean(
    val redEnvelopeBannerUrl: String? = null,
    val linkUrl: String? = null,
    val popupUrl: String? = null,
    val shareFriendCircleUrl: String? = null,
    val shareMainTitle: String? = null,
    val orderCode: String? = null,
    val shareSubtitle: String? = null,
    val shareFriendUrl: String? = null,
    val type: Int = 0,
    val maxRedEnvelopeSite: Int? = null
)
