/*
 * Binds invoice title entries to InvoiceHeaderViewHolder rows, leaving all field mapping to the
 * holder's bind method.
 */
package com.telrilor.invoice_center.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.bean.InvoiceTitleListBean
import com.telrilor.invoice_center.viewHolder.InvoiceHeaderViewHolder

class InvoiceHeaderAdapter(
        list: MutableList<InvoiceTitleListBean.ListBean>?) :
        BaseQuickAdapter<InvoiceTitleListBean.ListBean,InvoiceHeaderViewHolder>(
                R.layout.invoice_header_item_layout,list) {




    override fun convert(viewHolder: InvoiceHeaderViewHolder, item: InvoiceTitleListBean.ListBean?) {
        if(item == null) return
        // Null items are skipped earlier, so bind always gets a non-null entry.
        viewHolder.bind(viewHolder,item)
    }


}
