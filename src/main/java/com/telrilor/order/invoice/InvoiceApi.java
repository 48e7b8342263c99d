/*
 * Retrofit endpoints for invoice work: reading VAT invoice details, saving a checkout invoice
 * choice, changing an order's invoice and issuing one for an order later.
 */
package com.telrilor.order.invoice;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.order.invoice.bean.InvoiceInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Each call sends its map as query parameters on a POST and yields an RxJava Observable of the
 * shared response wrapper.
 */
public interface InvoiceApi {
    /**
     * 查询增值税发票信息
     */
    @POST("/api/my/showVATInvoice")
    Observable<BaseResponse<InvoiceInfoBean>> showInvoiceInfo(@QueryMap Map<String, String> map);


    /**
     * 保存发票
     */
    @POST("/api/checkout/saveOrderInvoice")
    Observable<BaseResponse> saveInvoice(@QueryMap Map<String, String> map);


    /**
     * 修改发票信息
     */
    @POST("/api/my/invoice/updateInvoiceInfo")
    Observable<BaseResponse> updateInvoice(@QueryMap Map<String, String> map);


    /**
     * 补开发票
     */
    @POST("/api//my/invoice/resume")
    Observable<BaseResponse> supplementInvoice(@QueryMap Map<String, String> map);
}
