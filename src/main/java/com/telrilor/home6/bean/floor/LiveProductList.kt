package com.telrilor.home6.bean.floor

/**
 * describe: 直播商品列表
 */
data class LiveProductList(
    /**
     * 商品类型
     */
    val serviceType:Int? = null,
    /**
     * 商品图片
     */
    val productPhoto:String? = null,
    /**
     * 商品单位编号
     */
    val unitCode:String? = null,
    /**
     * 商品名称
     */
    val productName:String? = null,
    /**
     * sku
     */
    val skuCode:String? = null,
    /**
     * 渠道编号
     */
    val channelCode:String? = null,
    /**
     * 优惠价
     */
    val discountPrice:String? = null,
)
