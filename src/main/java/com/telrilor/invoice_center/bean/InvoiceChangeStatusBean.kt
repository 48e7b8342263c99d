/*
 * Reapply result code, invoice sequence number and reason, all non-null.
 */
package com.telrilor.invoice_center.bean

data class InvoiceChangeStatusBean(
        val reapplyCode: Int,
        val reapplySeqInvoiceNo: String,
        val reason: String) {
}
