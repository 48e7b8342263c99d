/*
 * Lists delivery-fee lines, each with a label, an original amount and a promotional amount,
 * already formatted as strings.
 */
package com.telrilor.library.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.R

class DeliveryFeeAdapter : BaseQuickAdapter<DeliveryFeeAdapter.DeliveryItem, BaseViewHolder>(R.layout.item_delivery_fee) {

    /**
     * Copies the three strings to their TextViews unchanged; no formatting happens here.
     */
    override fun convert(helper: BaseViewHolder, item: DeliveryItem) {
        helper.setText(R.id.tv_delivery_label, item.label)
        helper.setText(R.id.tv_delivery_origin_amount, item.originAmount)
        helper.setText(R.id.tv_delivery_promotion_amount, item.promotionAmount)
    }


    /**
     * Defaults are empty strings, so an unset field clears its TextView rather than keeping a
     * recycled value.
     */
    data class DeliveryItem(
        var label: String = "",
        var originAmount: String = "",
        var promotionAmount: String = ""
    )
}
