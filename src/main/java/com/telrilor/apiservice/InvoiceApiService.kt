/*
 * Declares the Retrofit endpoints for invoices. They cover finding orders that can be invoiced,
 * checking limits and totals before applying, creating an invoice, emailing it and asking to
 * reissue one. They also manage invoice titles (list, read, add, edit, remove, and look one up on
 * an outside cloud platform), and they page through invoice records and the orders tied to an
 * invoice number. PDF work goes through two raw calls: one asks for an image path from a PDF url,
 * and one streams the file itself.
 */
package com.telrilor.apiservice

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

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface InvoiceApiService {

    //查询开票订单列表
    @POST("/invoice-app-api/v1/api/app/invoice/order/findList")
    suspend fun getInvoiceList(@Body map: InvoiceRequest): BaseResponse<InvoiceListBean>

    //发票记录列表
    @POST("/invoice-app-api/v1/api/invoice/record/findPage")
    suspend fun recordFindPage(@Body map: HashMap<String, String>): BaseResponse<InvoiceRecordBean>

    //查询发票详情
    @GET("/invoice-app-api/v1/api/invoice/record/getByInvoiceNo")
    suspend fun getByInvoiceNo(@Query("invoiceNo") invoiceNo: String): BaseResponse<InvoiceDetailBean>

    //查询改票状态
    @POST("/invoice-app-api/v1/invoice/reapply/checkReapplyInvoice")
    suspend fun getInvoiceChangeStatus(@Query("originalSeqInvoiceNo") invoiceNo: String): BaseResponse<InvoiceChangeStatusBean>

    //提交改票请求
    @POST("/invoice-app-api/v1/invoice/reapply/reapplyInvoice")
    suspend fun orderChangeRequest(@Body map: HashMap<String, Any>): BaseResponse<String>

    //发送邮箱
    @POST("/invoice-app-api/v1/api/app/invoice/apply/sendEmail")
    suspend fun sendEmail(@Body map: HashMap<String, String>): BaseResponse<String>

    //提交开票申请
    @POST("/invoice-app-api/v1/api/app/invoice/apply/create")
    suspend fun orderCreate(@Body map: HashMap<String, Any>): BaseResponse<String>

    //校验是否能提交
    @POST("/invoice-app-api/v1/api/app/invoice/apply/orderLimit")
    suspend fun orderLimit(@Body map: HashMap<String, String>): BaseResponse<String>

    //统计订单金额
    @POST("/invoice-app-api/v1/api/app/invoice/apply/orderAmtCount")
    suspend fun orderAmtCount(@Body map: HashMap<String, HashMap<String, String>>): BaseResponse<String>

    //获取发票抬头列表
    @POST("/invoice-app-api/v1/api/invoice/title/findList")
    suspend fun getInvoiceTitleList(@Body map: HashMap<String, String>): BaseResponse<InvoiceTitleListBean>

    //云票平台识别抬头
    @POST("/invoice-app-api/v1/api/invoice/title/queryCloudTitle")
    suspend fun queryCloudTitle(@Body map: HashMap<String, String>): BaseResponse<List<CloudTitleBean>>


    //获取发票抬头详情
    @GET("/invoice-app-api/v1/api/invoice/title/get")
    suspend fun getInvoiceTitle(@Query("id") id: Int): BaseResponse<InvoiceTitleDetailBean>


    //新增发票抬头信息
    @POST("/invoice-app-api/v1/api/invoice/title/add")
    suspend fun addInvoiceTitle(@Body map: HashMap<String, String>): BaseResponse<String>


    //编辑发票抬头
    @POST("/invoice-app-api/v1/api/invoice/title/modify")
    suspend fun modifyInvoiceTitle(@Body map: HashMap<String, String>): BaseResponse<String>

    //删除发票抬头
    @POST("/invoice-app-api/v1/api/invoice/title/remove")
    suspend fun delInvoiceTitle(@Body map: HashMap<String, Int>): BaseResponse<String>


    //筛选
    @GET("/order-app-api/v2/order/businesstype")
    suspend fun getShopOrderBusinessType(@Query("terminalCode") terminalCode: String): BaseResponseList<List<FilterBean>>

    //获取发票PDF图片路径
    @GET("/invoice-app-api/api/v1/invoice/getPdfImgPathUrl")
    suspend fun getPdfImgPathUrl(@Query("pdfUrl") pdfUrl: String): ResponseBody

    //查看发票提示
    @POST("/invoice-app-api/v1/api/app/invoice/tips")
    suspend fun invoiceTips(@Body map: HashMap<String, String>): BaseResponse<InvoiceTipsBean>

    //根据发票号查询订单
    @POST("/invoice-app-api/v1/api/invoice/record/findOrderPageByInvoiceNo")
    suspend fun findOrderPageByInvoiceNo(@Body map: HashMap<String, String>): BaseResponse<InvoiceListBean>

    //发票下载
    @Streaming
    @GET
    suspend fun downloadPdfUrl(@Url url:String): ResponseBody
}
