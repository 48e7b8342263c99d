/*
 * Holds a store's card list response; every field but maxNum may be null.
 */
package com.telrilor.cloud_store.deductionvoucher.bean

data class ProductCardsBean(
    val declaration: String?,
    val maxNum: Int,
    val suggestion: String?,
    val cards: List<CardBean>?
)
