/*
 * Binds invoice record history entries to InvoiceHistoryViewHolder rows; the holder does all the
 * field mapping.
 */
package com.telrilor.invoice_center.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.bean.InvoiceRecordBean
import com.telrilor.invoice_center.viewHolder.InvoiceHistoryViewHolder

class InvoiceHistoryAdapter(
        list: MutableList<InvoiceRecordBean.ListBean>?
) : BaseQuickAdapter<InvoiceRecordBean.ListBean, InvoiceHistoryViewHolder>(R.layout.invoice_history_item_layout,list) {




    override fun convert(viewHolder: InvoiceHistoryViewHolder, item: InvoiceRecordBean.ListBean?) {
        if(item == null) return
        // Null items return earlier, so bind always receives a real record.
        viewHolder.bind(viewHolder,item)
    }


}
