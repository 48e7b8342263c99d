/*
 * Callable wrapper forwarding the stored string map to mEvaluateMImp.findOrderPageByInvoiceNo.
 */
package com.telrilor.mvp

class FindOrderPageByInvoiceNoResult(
    private val invoicePImp: InvoicePImp,
    private val map: HashMap<String, String>
) {

    suspend operator fun invoke() = invoicePImp.mEvaluateMImp.findOrderPageByInvoiceNo(map)

}
