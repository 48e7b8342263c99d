/*
 * Parcelable value pair of an optional icon string and name.
 */
package com.telrilor.cloudproductdetail.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SkuGuaranteeDTOSItem(
    val icon: String? = null,
    val name: String? = null
) : Parcelable
