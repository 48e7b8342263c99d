package com.telrilor.selectspecifications.bean

/**
 * Description:  多规格实体
 */
data class SimpleSubSkusBean(
        val channelCode: String?,   /* 渠道码 */
        val linePrice: String?,   /* 价格 */
        val mpId: String?,   /* 少量商品id */
        val officialPrice: String?,   /* 价格 */
        val salePrice: String?,   /* 价格 */
        val skuName: String?,   /* 商品名 */
        val skuPicUrl: String?,   /* 商品图 */
        val smpId: String?,   /* 少量商品码 */
        var isSelectOne: Boolean = false,   /* 不从接口取值 默认false */
)
