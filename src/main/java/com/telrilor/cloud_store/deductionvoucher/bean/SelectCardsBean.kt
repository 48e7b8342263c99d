/*
 * One selected card and its chosen count; both fields are nullable and mutable.
 */
package com.telrilor.cloud_store.deductionvoucher.bean

import java.io.Serializable

data class SelectCardsBean(
        var cardOrderNo: String?,
        var selectedNum: Int?
) : Serializable
