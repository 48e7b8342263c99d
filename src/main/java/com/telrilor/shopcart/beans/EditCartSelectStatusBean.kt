/*
 * Applies a single selected flag to all listed smpIds and cart lines together.
 */
package com.telrilor.shopcart.beans

data class EditCartSelectStatusBean(
        var selected: Boolean,
        var sessionId: String,
        var smpIds: List<String>,
        var storeCode: String,
        var itemDTOList: List<DeleteSubCartSingleBean>
)
