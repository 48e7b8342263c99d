/*
 * Carries use counts, a discount amount and a declaration text.
 */
package com.telrilor.cloud_store.deductionvoucher.bean

data class CardResponseBean (
    val availableNum: Int,
    val declaration: String?,
    val discountAmount: String?,
    val totalNum: Int
)
