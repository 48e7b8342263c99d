package com.telrilor.shopcart.beans

/**
 * 选择赠品
 */
class SelectGiftBean(
        var activityId: Long,
        var sessionId: String,
        var smpIdGifts: List<String>,
        var storeCode: String
)
