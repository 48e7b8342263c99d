/*
 * Callable wrapper passing invoiceNo to mEvaluateMImp.getByInvoiceNo on each invocation.
 */
package com.telrilor.mvp

class GetByInvoiceNoResult(private val invoicePImp: InvoicePImp,private val invoiceNo : String) {

    suspend operator fun invoke() = invoicePImp.mEvaluateMImp.getByInvoiceNo(invoiceNo)

}
