/*
 * Callable wrapper passing the stored url to mEvaluateMImp.downloadPdfUrl when invoked.
 */
package com.telrilor.mvp

class DownloadPdfUrlBody(private val invoicePImp: InvoicePImp,private val url : String) {

    suspend operator fun invoke() = invoicePImp.mEvaluateMImp.downloadPdfUrl(url)

}
