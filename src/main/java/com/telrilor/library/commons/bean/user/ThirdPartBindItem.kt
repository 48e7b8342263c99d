/*
 * One third-party account (authType 0 WeChat, 1 QQ) bound, or bindable, to the user: bound when it
 * has the account's thirdPartId.
 */
package com.telrilor.library.commons.bean.user

import java.io.Serializable

data class ThirdPartBindItem(
    val nickName: String? = null,
    val appId: String? = null,
    val thirdPartId: String? = null,
    val authType: Int = 0
) : Serializable {
    fun isBind(): Boolean = !thirdPartId.isNullOrEmpty()
}
