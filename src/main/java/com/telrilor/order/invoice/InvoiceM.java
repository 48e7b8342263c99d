/*
 * Model layer of the invoice screen: each method passes the presenter's parameter map unchanged to
 * the matching Retrofit invoice endpoint and returns the Observable without subscribing, so the
 * presenter decides when the request runs.
 */
package com.telrilor.order.invoice;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.order.invoice.bean.InvoiceInfoBean;

import io.reactivex.Observable;

import java.util.Map;

public class InvoiceM implements Invoice.InvoiceM{

    @Override
    public Observable<BaseResponse<InvoiceInfoBean>> addTaxInfo(Map<String, String> params) {
        // addTaxInfo is served by the showVATInvoice endpoint, which reads the user's stored VAT
        // invoice details.
        return RetrofitManager.getApiService(InvoiceApi.class).showInvoiceInfo(params);
    }

    @Override
    public Observable<BaseResponse> saveInvoice(Map<String, String> params) {
        return RetrofitManager.getApiService(InvoiceApi.class).saveInvoice(params);
    }

    @Override
    public Observable<BaseResponse> updateInvoice(Map<String, String> params) {
        return RetrofitManager.getApiService(InvoiceApi.class).updateInvoice(params);
    }

    @Override
    public Observable<BaseResponse> supplementInvoice(Map<String, String> params) {
        return RetrofitManager.getApiService(InvoiceApi.class).supplementInvoice(params);
    }
}
