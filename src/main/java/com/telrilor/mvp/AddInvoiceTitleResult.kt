/*
 * Callable wrapper that forwards the stored map to mEvaluateMImp.addInvoiceTitle.
 */
package com.telrilor.mvp

class AddInvoiceTitleResult(private val invoicePImp: InvoicePImp,private val map: HashMap<String,String>) {

    suspend operator fun invoke() = invoicePImp.mEvaluateMImp.addInvoiceTitle(map)

}
