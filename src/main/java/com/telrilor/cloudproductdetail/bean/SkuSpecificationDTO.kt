/*
 * Parcelable holder pairing a specification flag with an optional current specification.
 */
package com.telrilor.cloudproductdetail.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SkuSpecificationDTO(
    var isSpecification: Boolean = false,
    val currentSpecification: CurrentSpecification? = null
) : Parcelable
