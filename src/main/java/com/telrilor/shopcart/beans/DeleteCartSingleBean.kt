package com.telrilor.shopcart.beans

/**
 *批量删除商品或赠品
 */
class DeleteCartSingleBean(
        var sessionId: String,//会话标识号
        var smpIds: List<String>,
        var storeCode: String,
        val itemDTOList: List<DeleteSubCartSingleBean>
)
