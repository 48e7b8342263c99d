/*
 * Binds a list of type options to rows showing each option's desc and a checkbox mirroring its
 * selected flag; choosing and clearing selections happens outside this adapter.
 */
package com.telrilor.takeout2.aftersales.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.takeout2.R
import com.telrilor.takeout2.aftersales.bean.TypeBean

class AfterSalesPopAdapter : BaseQuickAdapter<TypeBean, BaseViewHolder>(R.layout.takeout2_after_sales_pop_item) {

    override fun convert(helper: BaseViewHolder, item: TypeBean?) {
        item?.let {
            helper.setText(R.id.tvName,it.desc).setChecked(R.id.coupon_selected,it.selected)
        }
    }

}
