/*
 * Holds one cloud-warehouse product as a multi-type list entry, with every field a mutable
 * constructor property; the list reads its view type through itemType, which mirrors itemType1.
 */
package com.telrilor.classification.cloudstore.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 云仓商品
 */
data class ProductBean(
        var  mpId:      String?,
        var  smpId:         String?,
        var  skuName: String?,
        var  skuPicUrl: String?,
        var  iconList: MutableList<String>?,//角标
        var  sigUrl: String?,
        var  displayType: String?,
        var  subtitle: String?,//详情：subtitle
        var  salePrice: String?,//折扣价格：salePrice
        var  linePrice: String?,//零售价 linePrice
        var  categoryName: String?,
        var  categoryId: String?,
        var  childcategoryCount:   Int,
        var  itemType1: Int =3,
        var  expirationDate: String? = null,
        var  skuNameLabel: String? = "",
        var  cardTypeImage: String? = "",
        var  isAddCart: Int? = 1,
        var  combineType: Int? = 0,
        var  linkUrl: String?=null,//链接
        var  volume:Long?=0,
        var  channelIconList:MutableList<String>?=null,//商品标签
        var  cartQuantity:String?=null//购物车数量
): MultiItemEntity {
    /**
     * Reads itemType1 on every access, so changing itemType1 later changes the reported view type;
     * if the constructor omits it, the value is 3.
     */
    override fun getItemType(): Int = itemType1
}
