package com.telrilor.takeout2.aftersales.bean

/**
 * @param: orderLineId    子订单Id
 * @param: returnNum   退货产品数量
 *
 */
data class ReturnSoItemListBean(
    var orderLineId: String,
    var returnNum: Int

)
