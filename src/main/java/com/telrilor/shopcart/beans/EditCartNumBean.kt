package com.telrilor.shopcart.beans

/**
 * 修改购买数量
 */
class EditCartNumBean(
        var num: Int,
        var sessionId: String,
        var storeCode: String,
        val cartLineMark: String?,
        val smpId: String?,
        val quantity: Int,
        val combineType: Int
)
