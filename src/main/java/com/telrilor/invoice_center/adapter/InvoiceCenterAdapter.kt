/*
 * Binds invoice list entries to InvoiceCenterViewHolder, passing along one adapter-wide selection
 * flag so every row renders in the same mode.
 */
package com.telrilor.invoice_center.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.bean.InvoiceListBean
import com.telrilor.invoice_center.viewHolder.InvoiceCenterViewHolder

class InvoiceCenterAdapter(
    list: MutableList<InvoiceListBean.ListBean>?
) : BaseQuickAdapter<InvoiceListBean.ListBean, InvoiceCenterViewHolder>(R.layout.invoice_center_item_layout,list) {

    /**
     * Starts true; setSelect changes it only for rows bound afterwards, so callers refresh the
     * list to apply it.
     */
    private var select = true

    fun setSelect(select: Boolean) {
        this.select = select
    }

    override fun convert(viewHolder: InvoiceCenterViewHolder, item: InvoiceListBean.ListBean?) {
        if(item == null) return
        // The holder receives itself plus the item, and does the real binding.
        viewHolder.bind(viewHolder,item,select)
    }


}
