package com.telrilor.home6.bean.floor

/**
 * describe: 组合模块直播间
 */
data class LiveModuleDTO(
    /**
     *  营销活动
     */
    val marketingActivity: MarketingActivityDTO? = null,
    /**
     * 组件背景色类型
     */
    val contextType:Int ? = 1,
    /**
     * 直播间/商品图
     */
    val rightIcon:String?=null,
    /**
     *  直播地址
     */
    val pullAddress:String? = null,
    /**
     * 价格背景图
     */
    val priceBg:String? = null,
    /**
     * 跳转链接
     */
    val linkUrl:String? = null,
    /**
     * 直播间名称
     */
    val liveName:String? = null,
    /**
     * 直播间标题
     */
    val title:String? = null,
    /**
     * 直播间图标
     */
    val liveIcon:String? = null,
    /**
     * 直播间号
     */
    val liveNumber:String? = null,
    /**
     * 直播间状态
     */
    val liveStatus:Int? = null,
    /**
     * 直播商品列表
     */
    val productList: List<LiveProductListItem>? = null,
    /**
     * 方形封面
     */
    val squareCover: String? = null,
)
