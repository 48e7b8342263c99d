/*
 * Lists refund reasons in the same row layout as the type picker: each row shows returnReason with
 * a checkbox mirroring the bean's selected flag. Selection state lives on the beans, and this
 * adapter only reads it.
 */
package com.telrilor.takeout2.aftersales.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.takeout2.R
import com.telrilor.takeout2.aftersales.bean.AfterSaleReasonBean

class RefundReasonPopAdapter :
        BaseQuickAdapter<AfterSaleReasonBean, BaseViewHolder>(R.layout.takeout2_after_sales_pop_item) {

    override fun convert(helper: BaseViewHolder, item: AfterSaleReasonBean?) {
        item?.let {
            helper.setText(R.id.tvName, it.returnReason).setChecked(R.id.coupon_selected, it.selected)
        }
    }

}
