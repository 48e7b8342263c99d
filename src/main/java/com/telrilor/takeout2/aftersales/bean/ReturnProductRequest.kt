package com.telrilor.takeout2.aftersales.bean

/**
 * @param:orderCode   订单编号
 * @param:picUrlList   图片路径
 * @param:returnReasonId  退货原因ID
 * @param:returnRemark   退货描述
 * @param:returnSoItemList   退货产品类集合
 * @param:type       类型
 */
data class ReturnProductRequest(
    val orderCode: String,
    val picUrlList: List<String>?,
    val returnReasonId: String,
    val returnRemark: String?,
    val returnSoItemList: List<ReturnSoItemListBean>,
    val type:Int
)
