/*
 * Implements the invoice model by forwarding each call to the matching InvoiceApiService method
 * and returning the service's response unchanged. No fields are held: the service is fetched from
 * OpenV2RetrofitManager inside every method. Network or parsing exceptions are not caught here and
 * propagate out of the suspend call to its caller. A few methods reshape their input:
 * delInvoiceTitle drops pos, invoiceTips sends an empty map, and orderInvoiceChange calls a
 * service method with a different name.
 */
package com.telrilor.mvp

import com.telrilor.apiservice.InvoiceApiService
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
import com.telrilor.library.net.OpenV2RetrofitManager

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Retrofit

class InvoiceMImp :Invoice.EvaluateM {

    /**
     * Called on every request instead of being stored, so any caching or reuse of the service
     * depends on OpenV2RetrofitManager.
     */
    private fun getApiService(): InvoiceApiService {
        return OpenV2RetrofitManager.getApiService(InvoiceApiService::class.java)
    }

    private fun getDownloadApiService(): InvoiceApiService {
        return Retrofit.Builder()
            .baseUrl("http://baidu.com")
            .build().create(InvoiceApiService::class.java)
    }

    /**
     * The request object goes to the service as is, with no copying or validation.
     */
    override suspend fun getInvoiceList(map: InvoiceRequest): BaseResponse<InvoiceListBean> {
        return getApiService().getInvoiceList(map)
    }

    override suspend fun getInvoiceTitleList(map: HashMap<String, String>): BaseResponse<InvoiceTitleListBean> {
        return getApiService().getInvoiceTitleList(map)
    }

    override suspend fun addInvoiceTitle(map: HashMap<String, String>): BaseResponse<String> {
        return getApiService().addInvoiceTitle(map)
    }

    /**
     * Only the map is sent to the service. pos is accepted to satisfy the interface and is not
     * used here.
     */
    override suspend fun delInvoiceTitle(pos: Int,map: HashMap<String, Int>): BaseResponse<String> {
        return getApiService().delInvoiceTitle(map)
    }

    override suspend fun getInvoiceTitle(id: Int): BaseResponse<InvoiceTitleDetailBean> {
        return getApiService().getInvoiceTitle(id)
    }

    override suspend fun modifyInvoiceTitle(map: HashMap<String, String>): BaseResponse<String> {
        return getApiService().modifyInvoiceTitle(map)
    }

    override suspend fun queryCloudTitle(map: HashMap<String, String>): BaseResponse<List<CloudTitleBean>> {
        return getApiService().queryCloudTitle(map)
    }

    override suspend fun recordFindPage(map: HashMap<String, String>): BaseResponse<InvoiceRecordBean> {
        return getApiService().recordFindPage(map)
    }

    /**
     * The nested map goes to the service unchanged, so its serialized shape follows the caller's
     * keys.
     */
    override suspend fun orderAmtCount(map: HashMap<String, HashMap<String, String>>): BaseResponse<String> {
        return getApiService().orderAmtCount(map)
    }

    override suspend fun orderCreate(map: HashMap<String, Any>): BaseResponse<String> {
        return getApiService().orderCreate(map)
    }

    override suspend fun orderLimit(map: HashMap<String, String>): BaseResponse<String> {
        return getApiService().orderLimit(map)
    }

    override suspend fun sendEmail(map: HashMap<String, String>): BaseResponse<String> {
        return getApiService().sendEmail(map)
    }

    /**
     * Passes a fresh empty map, so no parameters are added from this side of the request.
     */
    override suspend fun invoiceTips(): BaseResponse<InvoiceTipsBean> {
        return getApiService().invoiceTips(HashMap<String, String>())
    }

    /**
     * The response type is BaseResponseList rather than BaseResponse, matching the interface.
     */
    override suspend fun getShopOrderBusinessType(terminalCode: String): BaseResponseList<List<FilterBean>> {
        return getApiService().getShopOrderBusinessType(terminalCode)
    }

    override suspend fun getByInvoiceNo(invoiceNo: String): BaseResponse<InvoiceDetailBean> {
        return getApiService().getByInvoiceNo(invoiceNo)
    }

    override suspend fun findOrderPageByInvoiceNo(map: HashMap<String, String>): BaseResponse<InvoiceListBean> {
        return getApiService().findOrderPageByInvoiceNo(map)
    }

    /**
     * Returns the service's raw body, unread. The caller owns it and must close it after reading.
     */
    override suspend fun getPdfImgPathUrl(url: String): ResponseBody {
        return getApiService().getPdfImgPathUrl(url)
    }

    /**
     * Uses the same service as the other calls, so the request goes through
     * OpenV2RetrofitManager's configuration.
     */
    override suspend fun downloadPdfUrl(url: String): ResponseBody {
        return getApiService().downloadPdfUrl(url)
    }

    /**
     * The parameter is called invoiceNo here but invoiceId on the interface. Arguments bind by
     * position, so the string is forwarded unchanged, but named-argument calls through the
     * interface must use invoiceId.
     */
    override suspend fun getInvoiceChangeStatus(invoiceNo: String): BaseResponse<InvoiceChangeStatusBean> {
        return getApiService().getInvoiceChangeStatus(invoiceNo)
    }

    /**
     * Maps to the service's orderChangeRequest, so a search for orderInvoiceChange on the service
     * side will not find it.
     */
    override suspend fun orderInvoiceChange(map: HashMap<String, Any>): BaseResponse<String> {
        return getApiService().orderChangeRequest(map)
    }
}
