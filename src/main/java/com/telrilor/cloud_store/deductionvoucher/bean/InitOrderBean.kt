/*
 * Pairs a store code with the chosen cards and their use counts.
 */
package com.telrilor.cloud_store.deductionvoucher.bean

data class InitOrderBean (

        var storeCode: String?,
        var selectCards: List<SelectCardsBean>?

)
