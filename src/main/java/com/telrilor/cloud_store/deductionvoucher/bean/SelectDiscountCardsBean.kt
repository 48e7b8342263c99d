/*
 * Wraps a mutable, nullable list of SelectCardsBean card selections.
 */
package com.telrilor.cloud_store.deductionvoucher.bean

data class SelectDiscountCardsBean(
        var selectDiscountCards: MutableList<SelectCardsBean>?
)
