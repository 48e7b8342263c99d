/*
 * Declares the contract for the invoice screens as three cooperating types: a presenter type with
 * one Unit-returning method per operation, a model type with the matching suspend call that
 * returns the server response, and a view type with one callback per operation. The signatures
 * line up so that each operation can flow from presenter to model to view, with the view callback
 * receiving the payload (nullable) plus a success flag. Request data passes through as maps or
 * plain ids, so the keys inside each map are set by callers. Every view callback has an empty
 * default body, so a screen overrides only the results it needs.
 */
package com.telrilor.mvp

import android.widget.ImageView

import com.telrilor.invoice_center.bean.BaseResponseList
import com.telrilor.invoice_center.bean.CloudTitleBean
import com.telrilor.invoice_center.bean.FilterBean
import com.telrilor.invoice_center.bean.InvoiceChangeStatusBean
import com.telrilor.invoice_center.bean.InvoiceDetailBean
import com.telrilor.invoice_center.bean.InvoiceListBean
import com.telrilor.invoice_center.bean.InvoiceRecordBean
import com.telrilor.invoice_center.bean.InvoiceRequest
import com.telrilor.invoice_center.bean.InvoiceTipsBean
import com.telrilor.invoice_center.bean.InvoiceTitleDetailBean
import com.telrilor.invoice_center.bean.InvoiceTitleListBean
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.mvp.BaseModel
import com.telrilor.library.commons.mvp.BasePresenter3
import com.telrilor.library.commons.mvp.BaseView

import java.util.HashMap

import okhttp3.ResponseBody

interface Invoice {

    /**
     * Every method returns Unit, so no result comes back to the caller here; results can reach the
     * screen only through the InvoiceV callbacks.
     */
    abstract class EvaluateP : BasePresenter3() {
        abstract fun getInvoiceList(map: InvoiceRequest)
        abstract fun getInvoiceTitleList(map: HashMap<String, String>)
        abstract fun addInvoiceTitle(map: HashMap<String, String>)
        /**
         * The map values are Int, unlike the String values of most other maps. The model's service
         * call never receives pos, and InvoiceV.delInvoiceTitleRequest takes a pos, so pos can tie
         * the result back to a list row.
         */
        abstract fun delInvoiceTitle(pos: Int, map: HashMap<String, Int>)
        abstract fun getInvoiceTitle(id: Int)
        abstract fun modifyInvoiceTitle(map: HashMap<String, String>)
        abstract fun queryCloudTitle(map: HashMap<String, String>)
        abstract fun recordFindPage(map: HashMap<String, String>)
        /**
         * Nested map: each outer key holds its own string map, unlike the flat maps of the other
         * calls.
         */
        abstract fun orderAmtCount(map: HashMap<String, HashMap<String, String>>)
        /**
         * Values are typed Any, so one map can mix strings, numbers and nested objects.
         * orderInvoiceChange takes the same shape.
         */
        abstract fun orderCreate(map: HashMap<String, Any>)
        abstract fun orderLimit(map: HashMap<String, String>)
        abstract fun sendEmail(map: HashMap<String, String>)
        abstract fun getInvoiceTips()
        abstract fun getShopOrderBusinessType(terminalCode: String)
        abstract fun getByInvoiceNo(invoiceNo: String)
        abstract fun findOrderPageByInvoiceNo(map: HashMap<String, String>)
        /**
         * isLoad is not part of the model call. It comes back as the third argument of
         * getPdfImgPathUrlRequest, so the caller's flag survives the round trip.
         */
        abstract fun getPdfImgPathUrl(url: String,isLoad:Boolean)
        /**
         * iv is likewise absent from the model call and is handed back in downloadPdfUrlRequest
         * together with the body.
         */
        abstract fun downloadPdfUrl(url: String,iv: ImageView)
        abstract fun getInvoiceChangeStatus(invoiceId: String)
        abstract fun orderInvoiceChange(map: HashMap<String,Any>)
    }

    /**
     * All methods suspend and must run inside a coroutine. Most wrap their payload in
     * BaseResponse, getShopOrderBusinessType uses BaseResponseList, and the two PDF calls return a
     * raw ResponseBody.
     */
    interface EvaluateM : BaseModel {
        suspend fun getInvoiceList(map: InvoiceRequest): BaseResponse<InvoiceListBean>
        suspend fun getInvoiceTitleList(map: HashMap<String, String>): BaseResponse<InvoiceTitleListBean>
        suspend fun addInvoiceTitle(map: HashMap<String, String>): BaseResponse<String>
        suspend fun delInvoiceTitle(pos: Int, map: HashMap<String, Int>): BaseResponse<String>
        suspend fun getInvoiceTitle(id: Int): BaseResponse<InvoiceTitleDetailBean>
        suspend fun modifyInvoiceTitle(map: HashMap<String, String>): BaseResponse<String>
        suspend fun queryCloudTitle(map: HashMap<String, String>): BaseResponse<List<CloudTitleBean>>
        suspend fun recordFindPage(map: HashMap<String, String>): BaseResponse<InvoiceRecordBean>
        suspend fun orderAmtCount(map: HashMap<String, HashMap<String, String>>): BaseResponse<String>
        suspend fun orderCreate(map: HashMap<String, Any>): BaseResponse<String>
        suspend fun orderLimit(map: HashMap<String, String>): BaseResponse<String>
        suspend fun sendEmail(map: HashMap<String, String>): BaseResponse<String>
        /**
         * Named invoiceTips rather than getInvoiceTips as on the presenter, and it takes no
         * arguments.
         */
        suspend fun invoiceTips(): BaseResponse<InvoiceTipsBean>
        suspend fun getShopOrderBusinessType(terminalCode: String): BaseResponseList<List<FilterBean>>
        suspend fun getByInvoiceNo(invoiceNo: String): BaseResponse<InvoiceDetailBean>
        suspend fun findOrderPageByInvoiceNo(map: HashMap<String, String>): BaseResponse<InvoiceListBean>
        /**
         * A raw OkHttp ResponseBody holds its connection until it is read or closed, so whoever
         * receives it must consume and close it. The same applies to downloadPdfUrl.
         */
        suspend fun getPdfImgPathUrl(url: String): ResponseBody
        suspend fun downloadPdfUrl(url: String): ResponseBody
        suspend fun getInvoiceChangeStatus(invoiceId: String): BaseResponse<InvoiceChangeStatusBean>
        suspend fun orderInvoiceChange(map: HashMap<String,Any>):BaseResponse<String>
    }

    interface InvoiceV : BaseView {
        fun showInvoiceList(list: List<InvoiceListBean.ListBean>?, success: Boolean) {

        }
        fun showInvoiceTitleList(list: List<InvoiceTitleListBean.ListBean>?, success: Boolean) {

        }
        fun addInvoiceTitleRequest(success: Boolean) {

        }
        fun delInvoiceTitleRequest(pos: Int,success: Boolean) {

        }
        fun getInvoiceTitleRequest(bean: InvoiceTitleDetailBean?, success: Boolean) {

        }
        /**
         * Both the list and its elements may be null, so implementations must check each item.
         */
        fun queryCloudTitleRequest(bean: List<CloudTitleBean?>?, success: Boolean) {

        }
        fun recordFindPageRequest(bean: List<InvoiceRecordBean.ListBean?>?, success: Boolean) {

        }
        fun orderAmtCountRequest(bean: String?, success: Boolean) {

        }
        fun orderCreateRequest(bean: String?, success: Boolean) {

        }
        fun orderLimitRequest(bean: String?, success: Boolean) {

        }
        fun sendEmailRequest(bean: String?, success: Boolean) {

        }
        fun invoiceTipsRequest(bean: InvoiceTipsBean?, success: Boolean) {

        }
        fun getShopOrderBusinessTypeRequest(list: List<FilterBean>?, success: Boolean) {

        }
        fun getByInvoiceNoRequest(bean: InvoiceDetailBean?, success: Boolean) {

        }
        fun findOrderPageByInvoiceNoRequest(list: List<InvoiceListBean.ListBean?>?, success: Boolean) {

        }
        /**
         * bean is a String, but the model call returns a ResponseBody, so the body's content has
         * to be turned into a string before this callback is called.
         */
        fun getPdfImgPathUrlRequest(bean: String?, success: Boolean,isLoad:Boolean) {

        }
        fun downloadPdfUrlRequest(bean: ResponseBody?, iv: ImageView,success: Boolean) {
            
        }
        /**
         * This shares its name with the presenter method. Its parameter is called invoiceId but
         * carries the InvoiceChangeStatusBean result, not an id.
         */
        fun getInvoiceChangeStatus(invoiceId: InvoiceChangeStatusBean?, success: Boolean) {

        }
        /**
         * Result callback for orderInvoiceChange, under a different name.
         */
        fun orderChangeRequest(bean: String?, success: Boolean) {

        }
    }
}
