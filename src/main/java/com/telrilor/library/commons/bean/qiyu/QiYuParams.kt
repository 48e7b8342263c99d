/*
 * Mutable parameter holder in which every field has a default, so it can be created with no
 * arguments and filled in later through its var properties.
 */
package com.telrilor.library.commons.bean.qiyu

/**
 * Only sourceTitle, sourceUrl, sourceCustom and sourceType start with non-null values; every other
 * field starts as null.
 */
data class QiYuParams(
    //网站标题 Mandatory
    var sourceTitle: String = "",

    //页面地址(url) Mandatory
    var sourceUrl: String = "",

    //自定义信息 Not mandatory
    var sourceCustom: String = "综合",

    //来源类型
    //1.网页; 2.SDK ;3: 公众号 ;4 : 小程序 ; 5 : 电话机器人 ;6 : 在线机器人
    var sourceType: Int = 1,
    //商家授权编码
    var merchantId: String? = null,
    //机器人编码 eg: rb-xxxxxxxxx
    var robotId: String? = null,

    //商品标题
    var goodsTitle: String? = null,
    //商品价格
    var goodsDesc: String? = null,

    //商品图片
    var goodsPictureUrl: String? = null,
    //商品链接
    var goodsUrl: String? = null,

    //	商品备注
    var goodsNote: String? = null,
    //商品Id
    var goodsId: String? = null,
    //订单Id
    var orderId: String? = null,
    //  卡片类型('goods','order')
    var cardType: String? = null,//enum("goods","order")
)
