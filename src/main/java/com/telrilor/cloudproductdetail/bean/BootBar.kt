/*
 * Describes a bottom bar: whether to show the back-to-index and cart shortcuts, its operation
 * buttons and a tip text.
 */
package com.telrilor.cloudproductdetail.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BootBar(
    val showBackToIndex: Boolean = false,
    val showCart: Boolean = false,
    val operateButtonList: List<OperateButtonListItem>? = null,
    val tips: String? = null
) : Parcelable
