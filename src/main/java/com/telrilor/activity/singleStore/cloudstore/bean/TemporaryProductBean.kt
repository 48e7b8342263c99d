package com.telrilor.activity.singleStore.cloudstore.bean

/**
 * 临时订单参数商品体
 */
data class TemporaryProductBean(
    val mpId: String?,
    val smpId: String?,
    val skuId: String?,
    val skuCode: String?,
    val unitId: String?,
    val unitCode: String?,
    val skuName: String?,
    val channelCode: String?,
    val salePrice: Double?,
    val linePrice: Double?,
    val expirationDate: String?,
    val iconList: List<String>?,
    val skuPicUrl: String?
)
