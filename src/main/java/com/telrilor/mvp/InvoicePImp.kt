/*
 * Presenter for the invoice screens. Each public method starts a coroutine, runs one model call
 * through `async`, unwraps the response, and reports back to the view with a result and a success
 * flag. A response counts as successful only when its code is "0". Any other code shows
 * `allMessage` as a toast and reports failure. Every method passes a `GlobalNetErrorHandler` into
 * `launch`, and its block sends the same failure callback if the request throws. The view and
 * model are lazy members shared by every method.
 */
package com.telrilor.mvp

import android.widget.ImageView

import com.telrilor.invoice_center.bean.InvoiceRequest
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysis
import com.telrilor.library.net.rx.analysisAwait
import com.telrilor.library.utils.ToastLibUtils

import java.util.HashMap

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class InvoicePImp : Invoice.EvaluateP() {
    /**
     * Looked up through `getView` on first access, which happens when the first result callback
     * runs, not when the presenter is built.
     */
    private val mViewBack : Invoice.InvoiceV by lazy { getView(Invoice.InvoiceV::class.java) }
    /**
     * Resolved through `getModel` on first access. Every request method below goes through this
     * one instance.
     */
    val mEvaluateMImp : InvoiceMImp by lazy { getModel(InvoiceMImp::class.java) }

    /**
     * Flow: the model fetches the page and `analysisAwait` unwraps it. If the code is "0", the
     * list goes to the view with `true`. Otherwise the view gets a toast plus `null` and `false`.
     * A thrown request reaches the handler's block and gives the same `null`/`false` call.
     */
    override fun getInvoiceList(map: InvoiceRequest) {
        launch(GlobalNetErrorHandler { mViewBack.showInvoiceList(null,false) }){
            val result = async { mEvaluateMImp.getInvoiceList(map) }.analysisAwait()
            if (result.code == "0") {
                // `data?.list` can still be null on success when the payload has no data. The view
                // can therefore get `null` together with `true`.
                mViewBack.showInvoiceList(result.data?.list,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.showInvoiceList(null,false)
            }
        }
    }

    /**
     * A thrown request reaches the handler's block and gives the `null`/`false` call. `isLoad` is
     * not used by this method and is handed back unchanged in every outcome so the view can tell
     * its callers apart.
     */
    override fun getPdfImgPathUrl(url: String, isLoad:Boolean) {
        launch(GlobalNetErrorHandler { mViewBack.getPdfImgPathUrlRequest(null,false,isLoad) }) {
            val value = async { mEvaluateMImp.getPdfImgPathUrl(url) }
            // Suspends until the model's body arrives. The body may be null, and `string()` is
            // then skipped by the safe call.
            val responseBody = value.await()
            // the response body is expected to hold the image address as plain text
            val pdfImgPath = responseBody?.string()
            if (pdfImgPath!=null && pdfImgPath.indexOf("http")>=0)
                mViewBack.getPdfImgPathUrlRequest(pdfImgPath,true,isLoad)
            else mViewBack.getPdfImgPathUrlRequest(null,false,isLoad)
        }
    }

    /**
     * The raw response body is handed to the view together with the target `ImageView`, so reading
     * the body is left to the view. A null body or a thrown request gives the failure call.
     */
    override fun downloadPdfUrl(url: String, iv: ImageView) {
        launch(GlobalNetErrorHandler { mViewBack.downloadPdfUrlRequest(null,iv,false) }) {
            val value = async { mEvaluateMImp.downloadPdfUrl(url) }
            val responseBody = value.await()
            if (responseBody!=null)
                mViewBack.downloadPdfUrlRequest(responseBody,iv,true)
            else mViewBack.downloadPdfUrlRequest(null,iv,false)
        }
    }

    /**
     * Same pattern as `getInvoiceList`, but for invoice titles. On failure the view receives
     * `null`.
     */
    override fun getInvoiceTitleList(map: HashMap<String, String>) {
        launch(GlobalNetErrorHandler { mViewBack.showInvoiceTitleList(null,false) }) {
            val result = async { mEvaluateMImp.getInvoiceTitleList(map) }.analysisAwait()
            if (result.code == "0") {
                mViewBack.showInvoiceTitleList(result.data?.list,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.showInvoiceTitleList(null,false)
            }
        }
    }

    /**
     * Both add and modify report through `addInvoiceTitleRequest`, so the view handles them as one
     * outcome and receives only a flag, no data.
     */
    override fun addInvoiceTitle(map: HashMap<String, String>) {
        launch(GlobalNetErrorHandler { mViewBack.addInvoiceTitleRequest(false) }){
            val result = async { mEvaluateMImp.addInvoiceTitle(map) }.analysisAwait()
            if (result.code == "0") {
                mViewBack.addInvoiceTitleRequest(true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.addInvoiceTitleRequest(false)
            }
        }
    }

    /**
     * Differs from `addInvoiceTitle` only in the model call. The success and failure callbacks are
     * the same.
     */
    override fun modifyInvoiceTitle(map: HashMap<String, String>) {
        launch(GlobalNetErrorHandler { mViewBack.addInvoiceTitleRequest(false) }){
            val result = async { mEvaluateMImp.modifyInvoiceTitle(map) }.analysisAwait()
            if (result.code == "0") {
                mViewBack.addInvoiceTitleRequest(true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.addInvoiceTitleRequest(false)
            }
        }
    }

    /**
     * Passes the whole `data` object rather than a list. On failure it passes `null`.
     */
    override fun queryCloudTitle(map: HashMap<String, String>) {
        launch(GlobalNetErrorHandler { mViewBack.queryCloudTitleRequest(null,false) }){
            val result = async { mEvaluateMImp.queryCloudTitle(map) }.analysisAwait()
            if (result.code=="0") {
                mViewBack.queryCloudTitleRequest(result.data,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.queryCloudTitleRequest(null,false)
            }
        }
    }

    /**
     * Reports the paged list from `data?.list`. On failure it passes `null`.
     */
    override fun recordFindPage(map: HashMap<String, String>) {
        launch(GlobalNetErrorHandler { mViewBack.recordFindPageRequest(null,false) }){
            val result = async { mEvaluateMImp.recordFindPage(map) }.analysisAwait()
            if (result.code=="0") {
                mViewBack.recordFindPageRequest(result.data?.list,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.recordFindPageRequest(null,false)
            }
        }
    }

    /**
     * Takes `Any` values so that non-string fields can be sent to the model.
     */
    override fun orderCreate(map: HashMap<String, Any>) {
        launch(GlobalNetErrorHandler { mViewBack.orderCreateRequest(null,false) }){
            val result = async { mEvaluateMImp.orderCreate(map) }.analysisAwait()
            if (result.code=="0") {
                mViewBack.orderCreateRequest(result.data,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.orderCreateRequest(null,false)
            }
        }
    }

    /**
     * Same unwrap and code check. The whole `data` goes to `orderLimitRequest`.
     */
    override fun orderLimit(map: HashMap<String, String>) {
        launch(GlobalNetErrorHandler { mViewBack.orderLimitRequest(null,false) }){
            val result = async { mEvaluateMImp.orderLimit(map) }.analysisAwait()
            if (result.code=="0") {
                mViewBack.orderLimitRequest(result.data,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.orderLimitRequest(null,false)
            }
        }
    }

    /**
     * On any failure, whether a non-"0" code or a thrown request, the view receives `null` and
     * `false`.
     */
    override fun sendEmail(map: HashMap<String, String>) {
        launch(GlobalNetErrorHandler { mViewBack.sendEmailRequest(null,false) }){
            val result = async { mEvaluateMImp.sendEmail(map) }.analysisAwait()
            if (result.code=="0") {
                mViewBack.sendEmailRequest(result.data,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.sendEmailRequest(null,false)
            }
        }
    }

    /**
     * The request map is nested: each key maps to its own string map, passed to the model as-is.
     */
    override fun orderAmtCount(map: HashMap<String, HashMap<String, String>>) {
        launch(GlobalNetErrorHandler { mViewBack.orderAmtCountRequest(null,false) }){
            val result = async { mEvaluateMImp.orderAmtCount(map) }.analysisAwait()
            if (result.code=="0") {
                mViewBack.orderAmtCountRequest(result.data,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.orderAmtCountRequest(null,false)
            }
        }
    }

    /**
     * `pos` is passed to the model and echoed back to the view in every outcome, including the
     * error handler, so the view can match the result to its row.
     */
    override fun delInvoiceTitle(pos: Int, map: HashMap<String, Int>) {
        launch(GlobalNetErrorHandler { mViewBack.delInvoiceTitleRequest(pos,false) }){
            val result = async { mEvaluateMImp.delInvoiceTitle(pos, map) }.analysisAwait()
            if (result.code=="0") {
                mViewBack.delInvoiceTitleRequest(pos,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.delInvoiceTitleRequest(pos,false)
            }
        }
    }

    /**
     * Unlike the title list calls, a non-"0" code still passes `result.data` along with `false`.
     */
    override fun getInvoiceTitle(id: Int) {
        launch(GlobalNetErrorHandler { mViewBack.getInvoiceTitleRequest(null,false) }){
            val result = async { mEvaluateMImp.getInvoiceTitle(id) }.analysisAwait()
            if (result.code=="0") {
                mViewBack.getInvoiceTitleRequest(result.data,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.getInvoiceTitleRequest(result.data,false)
            }
        }
    }

    /**
     * Takes no input. A non-"0" code also forwards `result.data` with `false`.
     */
    override fun getInvoiceTips() {
        launch(GlobalNetErrorHandler { mViewBack.invoiceTipsRequest(null,false) }){
            val result = async { mEvaluateMImp.invoiceTips() }.analysisAwait()
            if (result.code=="0") {
                mViewBack.invoiceTipsRequest(result.data,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.invoiceTipsRequest(result.data,false)
            }
        }
    }

    /**
     * Calls the model directly inside the coroutine instead of through `async`, then runs
     * `analysis()` on a result that may be null.
     */
    override fun getShopOrderBusinessType(terminalCode: String) {
        launch(GlobalNetErrorHandler { mViewBack.getShopOrderBusinessTypeRequest(null,false) }) {
            val value = mEvaluateMImp.getShopOrderBusinessType(terminalCode)
            val analysis = value?.analysis()
            // When the model returns null, `analysis` is null and this check fails. The else
            // branch then passes a null message to the toast and null data to the view.
            if (analysis?.code=="0") {
                mViewBack.getShopOrderBusinessTypeRequest(analysis.data,true)
            } else {
                ToastLibUtils.show(analysis?.allMessage)
                mViewBack.getShopOrderBusinessTypeRequest(analysis?.data,false)
            }
        }
    }

    /**
     * A non-"0" code still forwards `result.data` with `false`, and the error handler sends
     * `null`.
     */
    override fun getByInvoiceNo(invoiceNo: String) {
        launch(GlobalNetErrorHandler { mViewBack.getByInvoiceNoRequest(null,false) }) {
            val result = async { mEvaluateMImp.getByInvoiceNo(invoiceNo) }.analysisAwait()
            if (result.code=="0") {
                mViewBack.getByInvoiceNoRequest(result.data,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.getByInvoiceNoRequest(result.data,false)
            }
        }
    }

    /**
     * Both branches pass `data?.list`, so on failure the view may receive whatever list the
     * response carried.
     */
    override fun findOrderPageByInvoiceNo(map: HashMap<String, String>) {
        launch(GlobalNetErrorHandler { mViewBack.findOrderPageByInvoiceNoRequest(null,false) }) {
            val result = async { mEvaluateMImp.findOrderPageByInvoiceNo(map) }.analysisAwait()
            if (result.code=="0") {
                mViewBack.findOrderPageByInvoiceNoRequest(result.data?.list,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.findOrderPageByInvoiceNoRequest(result.data?.list,false)
            }
        }
    }

    /**
     * The view method shares this method's name. On failure `result.data` is still forwarded.
     */
    override fun getInvoiceChangeStatus(invoiceNo: String) {
        launch(GlobalNetErrorHandler { mViewBack.getInvoiceChangeStatus(null,false) }) {
            val result = async { mEvaluateMImp.getInvoiceChangeStatus(invoiceNo) }.analysisAwait()
            if (result.code=="0") {
                mViewBack.getInvoiceChangeStatus(result.data,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.getInvoiceChangeStatus(result.data,false)
            }
        }
    }

    /**
     * Reports through `orderChangeRequest`, passing `null` on every failure path.
     */
    override fun orderInvoiceChange(map: HashMap<String, Any>) {
        launch(GlobalNetErrorHandler { mViewBack.orderChangeRequest(null,false) }){
            val result = async { mEvaluateMImp.orderInvoiceChange(map) }.analysisAwait()
            if (result.code=="0") {
                mViewBack.orderChangeRequest(result.data,true)
            } else {
                ToastLibUtils.show(result.allMessage)
                mViewBack.orderChangeRequest(null,false)
            }
        }
    }
}
