/*
 * Callable wrapper that takes no arguments and awaits mEvaluateMImp.invoiceTips.
 */
package com.telrilor.mvp

class GetInvoiceTipsResult(private val invoicePImp: InvoicePImp) {

    suspend operator fun invoke() = invoicePImp.mEvaluateMImp.invoiceTips()

}
