/*
 * Lists product discounts as label and amount pairs, both preformatted strings.
 */
package com.telrilor.library.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.R

class ProductDiscountAdapter : BaseQuickAdapter<ProductDiscountAdapter.DiscountItem, BaseViewHolder>(R.layout.item_product_discount) {

    /**
     * The amount is shown exactly as given.
     */
    override fun convert(helper: BaseViewHolder, item: DiscountItem) {
        helper.setText(R.id.tv_discount_label, item.label)
        helper.setText(R.id.tv_discount_value, item.discountAmount)
    }


    /**
     * Empty-string defaults blank any field the caller does not set.
     */
    data class DiscountItem(
        var label: String = "",
        var discountAmount: String = ""
    )
}
