/*
 * Holds one banner's image and target address plus optional dimensions; every field may be null.
 */
package com.telrilor.cloudproductdetail.bean

data class BannerListItem(
    val actAddress: String? = null,
    val bannerImage: String? = null,
    val width: Int? = null,
    val height: Int? = null
)
