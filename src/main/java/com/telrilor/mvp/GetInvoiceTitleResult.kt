/*
 * Callable wrapper passing the stored id to mEvaluateMImp.getInvoiceTitle when invoked.
 */
package com.telrilor.mvp

class GetInvoiceTitleResult(private val invoicePImp: InvoicePImp, private val id: Int) {

    suspend operator fun invoke() = invoicePImp.mEvaluateMImp.getInvoiceTitle(id)

}
