/*
 * Callable wrapper forwarding the stored InvoiceRequest to mEvaluateMImp.getInvoiceList.
 */
package com.telrilor.mvp

import com.telrilor.invoice_center.bean.InvoiceRequest

class GetInvoiceListResult(private val invoicePImp: InvoicePImp,private val request: InvoiceRequest) {

    /**
     * Suspending, so an instance can only be invoked from a coroutine.
     */
    suspend operator  fun invoke() =  invoicePImp.mEvaluateMImp.getInvoiceList(request)

}
