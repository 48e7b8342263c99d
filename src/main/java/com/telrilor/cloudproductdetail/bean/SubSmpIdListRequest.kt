/*
 * Plain data class of four required, non-null request values; not Parcelable.
 */
package com.telrilor.cloudproductdetail.bean

data class SubSmpIdListRequest(
    val comboSkuItemId: Int,
    val num: Int,
    val quantity: Int,
    val smpId: String
)
