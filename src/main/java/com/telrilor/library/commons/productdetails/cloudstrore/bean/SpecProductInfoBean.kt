package com.telrilor.library.commons.productdetails.cloudstrore.bean

//规格搭配关系
data class SpecProductInfoBean(
    val stockDescColor: String? = null,
    val mainPictureUrl: String? = null,
    val salePrice: String? = null,
    val smpId: String? = null,
    val channelSkuName: String? = null,
    val stockNum: Int = 0,
    val rulePropertyValueIds: String? = null,
    val rulePropertyValueNames: String? = null,
    val stockDesc: String? = null,
    val maxNum: Int? = null,
    val mpId: Int? = null
)
