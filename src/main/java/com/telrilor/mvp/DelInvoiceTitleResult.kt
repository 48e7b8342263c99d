/*
 * Callable wrapper forwarding pos and the Int-valued map to mEvaluateMImp.delInvoiceTitle.
 */
package com.telrilor.mvp

class DelInvoiceTitleResult(private val invoicePImp: InvoicePImp,private val pos: Int,private val map: HashMap<String, Int>) {

    suspend operator fun invoke() = invoicePImp.mEvaluateMImp.delInvoiceTitle(pos,map)

}
