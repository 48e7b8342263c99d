/*
 * Holds one page of promotion products: a total page count plus a list of item records. Each item
 * keeps its raw nullable fields as received and implements BaseProductDetailsBeanAdapter, so
 * shared product views read it only through the adapter getters, most of which hand back a single
 * field. Both classes are Serializable, and the nested item type must stay Serializable for the
 * outer list to serialize.
 */
package com.telrilor.activity.promotion_coupon.bean

import android.os.Bundle
import java.io.Serializable

class PromotionProductBean : Serializable{

    //总页数
    var totalPage :Int? = null
    //商品列表
    var itemList:List<ItemListBean>? = null
    /**
     * All fields default to null; only isAddCart() supplies a non-null fallback, so callers of the
     * other adapter getters must handle null.
     */
    class ItemListBean: Serializable, BaseProductDetailsBeanAdapter {
        var salesType: String? = null
        var countryName: String? = null
        var nationalFlag: String? = null
        var blackPriceIconUrl: String? = null
        var stockStatus: String? = null
        var promotionPrice: Double? = null
        var skuLinePrice: String? = null
        var blackPrice: Double? = null
        //商品唯一ID
        var smpId:String? = null
        var vipPic: String? = null
        var skuSalePrice: Double? = null
        //是否已经加购
        var isAddCart :Boolean? = null
        var promotionIconUrlList: List<String>? = null
        //购物车数量
        var cartQuantity: String? = null
        //销量文
        var saleNum: String? = null
        var detailUrl: String? = null
        //全局唯一-MPID
        var channelSkuUnitId: String? = null
        var vipPrice: String? = null
        //利益点
        var performanceIconList:List<String>? = null
        var label: String? = null

        var channelSkuName :String? = null
        //限时购提示
        var expirationDate :String? = null
        var channelSkuAbbreviation :String? = null
        var distance :String? = null
        var productScriptUrl :String? = null /// 商品角标
        //商品图片
        var skuUrl :String? = null
        var isBuyNow :Boolean? = null // 是否立即购买
        //自营标签
        var channelIconList: List<String>? = null

        override fun getPicImage(): String? {
            return skuUrl
        }

        override fun getProductSkuName(): String? {
            return channelSkuName
        }

        override fun getProductSubName(): String? {
            return channelSkuAbbreviation
        }

        override fun getPerformanceIconListData(): List<String>? {
            return performanceIconList
        }

        /**
         * Drops null entries and builds a fresh list on each call, so the caller never holds the
         * stored list; a null source yields null.
         */
        override fun getProductPromotions(): List<String>? {
            return promotionIconUrlList?.filterNotNull()?.toMutableList()
        }

        override fun getProductTag(): String? {
            return productScriptUrl
        }

        /**
         * The sale price shown comes from normalPrice, not skuSalePrice or promotionPrice, which
         * stay Double and are not exposed through the adapter.
         */
        override fun getSalePrice(): String? {
            return normalPrice
        }

        override fun getOriginPrice(): String? {
            return skuLinePrice
        }

        override fun getBlackGodPrice(): String? {
            return vipPrice
        }

        override fun getBlackGodIcon(): String? {
            return vipPic
        }

        override fun getChannelsUrl(): List<String>? {
            return channelIconList
        }

        /**
         * A missing flag counts as not in the cart.
         */
        override fun isAddCart(): Boolean {
            return isAddCart ?: false
        }

        override fun getSMPid(): String? {
            return smpId
        }

        override fun getMPid(): String? {
            return channelSkuUnitId
        }

        override fun getExpirationDateStr(): String? {
            return expirationDate
        }

        /**
         * Only delegates to the interface default, adding no behaviour.
         */
        override fun jumpDetails(bundle: Bundle?) {
            super.jumpDetails(bundle)
        }

        override fun getCartCount(): String? {
            return cartQuantity
        }
        var normalPrice :String? = null

    }

}
