/*
 * Describes what a product entry exposes for display: titles, promotion lines, channel prices,
 * tag, ids, images, prices, expiry and cart state. Implementers may skip getCartCount, which
 * defaults to null, and jumpDetails, whose default does nothing.
 */
package com.telrilor.activity.promotion_coupon.bean

import android.os.Bundle

interface BaseProductDetailsBeanAdapter {
    /**
     * The title is the only text getter that can never return null.
     */
    fun getProductSkuName(): String? //标题
    fun getProductSubName(): String?//副标题
    fun getProductPromotions(): List<String>?//促销
    fun getChannelsUrl(): List<String>?//多渠道价格
    fun getProductTag(): String?//角标

    fun getMPid():String?
    fun getSMPid():String?
    fun getPicImage():String?
    fun getOriginPrice():String?//原价
    fun getPerformanceIconListData():List<String>?//效果图
    fun getSalePrice():String?//实时售价 salePrice
    fun getCartCount(): String? =null //已经购买的数量
    fun getExpirationDateStr():String?
    fun isAddCart(): Boolean //是否显示加入购物
    fun getBlackGodIcon():String?
    fun getBlackGodPrice():String?
    fun jumpDetails(bundle: Bundle?=null) {

    }
}
