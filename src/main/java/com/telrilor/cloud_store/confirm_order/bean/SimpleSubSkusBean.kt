/*
 * SKU data whose prices are kept as nullable strings. Only isSelectOne can change; it defaults to
 * false and sets the adapter's selected border and icon.
 */
package com.telrilor.cloud_store.confirm_order.bean

data class SimpleSubSkusBean(
    //渠道编码
    val channelCode: String?,
    //划线价
    val linePrice: String?,
    val mpId: String?,
    //原价
    val officialPrice: String?,
    //售价
    val salePrice: String?,
    //商品名
    val skuName: String?,
    //skupic
    val skuPicUrl: String?,
    val smpId: String?,
    var isSelectOne: Boolean = false)
