/*
 * Adapts one product entry from the promotion coupon list to the BaseProductDetailsBeanAdapter
 * contract that product views read from. The constructor values hold the product data, while the
 * trailing mutable strings hold prices and icons that can be assigned after construction. Getters
 * expose those fields, and jumpDetails picks a navigation target from productDetailType.
 */
package com.telrilor.activity.promotion_coupon.bean

import android.os.Bundle
import com.telrilor.library.commons.router.JumpUtils

data class ProductListItem(

    val blackPrice: Double? = null,

    val isAddCart: Boolean? = null,

    val label: String? = null,

    val promotionPrice: Double? = null,

    val channelSkuUnitId: String? = null,

    val saleUnitCode: String? = null,

    val promotionInfo: List<PromotionInfoItem>? = null,

    val productName: String? = null,

    val saleNumStr: String? = null,

    val productDesc: String? = null,

    val productDetailType: String? = null,

    val price: Double? = null,

    val smpId: String? = null,

    val blackPriceIcon: BlackPriceIcon? = null,

    val detailUrl: String? = null,

    val productUrl: String? = null,

    val scripts: List<ScriptsItem?>? = null,

    val productType: String? = null,

    val channelCode: String? = null,

    var promotionIconUrlList: MutableList<String>? = null,
    var vipPrice: String? = null,
    var vipPic: String? = null,
    var normalPrice: String? = null,
    var skuLinePrice: String? = null
) : BaseProductDetailsBeanAdapter {
    override fun isAddCart(): Boolean {
        // A missing flag counts as not addable to the cart.
        return isAddCart ?: false
    }

    override fun getSMPid(): String? {
        return smpId
    }

    override fun getMPid(): String? {
        return channelSkuUnitId
    }

    override fun getPicImage(): String? {
        return productUrl
    }

    override fun getChannelsUrl(): List<String>? {
        return null
    }

    /**
     * 商品标识，取第一个脚本的角标图
     */
    override fun getProductTag(): String? {
        // Yields null when scripts is null or empty, or when its first entry is null; later
        // scripts are never consulted.
        return scripts?.firstOrNull()?.scriptIconUrl
    }

    /**
     * 商品标题
     */
    override fun getProductSkuName(): String? {
        return productName
    }

    /**
     * 商品副标题
     */
    override fun getProductSubName(): String? {
        return productDesc
    }

    /**
     * 按商品类型跳转H5页面或商品详情
     */
    override fun jumpDetails(bundle: Bundle?) {
        // Only "h5" and "mall" navigate; any other value, including null, makes this call do
        // nothing.
        if (productDetailType == "h5") {
            JumpUtils.toActivity(detailUrl, bundle)
        } else if(productDetailType == "mall") {
            // When the caller passes a bundle, MPID is written into that same object, so the
            // caller sees the added key.
            val mBundle = bundle?: Bundle()
            mBundle.putString("MPID", channelSkuUnitId)
            // MPID carries channelSkuUnitId, the same value getMPid returns.
            JumpUtils.toActivity("lyf://productdetail", mBundle)
        }
    }

    /**
     * 支持业态
     */
    override fun getPerformanceIconListData(): List<String>? {
        return null
    }

    /**
     * 商品促销角标
     */
    override fun getProductPromotions(): List<String>? {
        return promotionIconUrlList
    }

    /**
     * 销售价
     */
    override fun getSalePrice(): String? {
        // The displayed prices come from the mutable string fields, not from the Double price
        // fields, so they stay null until assigned.
        return normalPrice
    }

    /**
     * 划线价
     */
    override fun getOriginPrice(): String? {
        return skuLinePrice
    }

    /**
     * 会员价
     */
    override fun getBlackGodPrice(): String? {
        return vipPrice
    }

    /**
     * 会员图标
     */
    override fun getBlackGodIcon(): String? {
        return vipPic
    }

    /**
     * 购物车数量
     */
    override fun getCartCount(): String? {
        // Keeps the interface's default cart count unchanged.
        return super.getCartCount()
    }

    /**
     * 获取保质期
     */
    override fun getExpirationDateStr(): String? {
        return null
    }
}
