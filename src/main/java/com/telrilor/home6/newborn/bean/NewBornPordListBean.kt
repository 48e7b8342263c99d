/*
 * Holds one product returned by the new-user product lists; every field, prices included, is a
 * nullable String.
 */
package com.telrilor.home6.newborn.bean

data class NewBornPordListBean(
    val channelCode: String?,
    val linePrice: String?,
    val mpId: String?,
    val smpId: String?,
    val salePrice: String?,
    val skuCode: String?,
    val skuName: String?,
    val skuPicUrl: String?,
    val subtitle: String?,
    val tagIcon: String?,
    val unitCode: String?
)
