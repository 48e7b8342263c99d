/*
 * Holds five optional tip and rule texts as a plain data class; any field may be null.
 */
package com.telrilor.invoice_center.bean

data class InvoiceTipsBean(val indexAllOrderTip: String?,
                           val indexSelectChannelMergeTip: String?,
                           val invoiceTitleDialogTip: String?,
                           val invoiceRule: String?,
                           val invoiceVatState: String?)
