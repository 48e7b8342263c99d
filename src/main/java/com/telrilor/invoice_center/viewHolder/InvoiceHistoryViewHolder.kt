/*
 * Binds one invoice-history record: title, status name, creation date and amount. It also shows a
 * reapply action only when reapplyStatus is 1.
 */
package com.telrilor.invoice_center.viewHolder

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.invoice_center.R
import com.telrilor.invoice_center.bean.InvoiceRecordBean

class InvoiceHistoryViewHolder(view: View) : BaseViewHolder(view) {

    fun bind(viewHolder: InvoiceHistoryViewHolder, data: InvoiceRecordBean.ListBean?) {
        try {
            // A null record leaves the text fields empty, but the amount shows "null" because
            // toString is called on the nullable value. The reapply view is made invisible, not
            // gone, when its condition fails.
            viewHolder.setText(R.id.mTvOrderNo, data?.invoiceTitle)
                .setText(R.id.mTvState, data?.invoiceStatusName)
                .setText(R.id.mTvDate, data?.createTime)
                .setText(R.id.tvPrice, data?.applyInvoiceAmount.toString())
                .setVisible(R.id.tv_change_invoice_status,
                    data != null && data.reapplyStatus == 1
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
