/*
 * Nullable user asset values, where only intentionFlag can change after construction.
 */
package com.telrilor.user.loveaccount.bean

data class UserAssetsBean(
    val assistanceTotalAmount: Int?,
    val headImgUrl: String?,
    var intentionFlag: Int?,
    val userLoveValueBalance: Double?
    )
