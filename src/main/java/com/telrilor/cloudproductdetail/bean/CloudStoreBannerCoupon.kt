/*
 * Holds optional banner and coupon lists, each null when omitted.
 */
package com.telrilor.cloudproductdetail.bean

data class CloudStoreBannerCoupon(
        val bannerList: List<BannerListItem>? = null,
        val couponList: List<String>? = null
)
