/*
 * Callable wrapper passing invoiceNo to mEvaluateMImp.getInvoiceChangeStatus on each invocation.
 */
package com.telrilor.mvp

class GetInvoiceChangeStatusResult(private val invoicePImp: InvoicePImp,private val invoiceNo: String) {

    suspend operator  fun invoke() = invoicePImp.mEvaluateMImp.getInvoiceChangeStatus(invoiceNo)

}
