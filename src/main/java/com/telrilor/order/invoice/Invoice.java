/*
 * Defines the MVP contract for an invoice screen: a view with loading and close callbacks, a model
 * of four RxJava requests, and a presenter typed over both. Presenter actions take an
 * InvoiceDocument while model calls take a flat string map, so building the parameters falls to
 * the presenter implementation.
 */
package com.telrilor.order.invoice;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.order.invoice.bean.InvoiceDocument;
import com.telrilor.order.invoice.bean.InvoiceInfoBean;

import io.reactivex.Observable;

import java.util.Map;

public interface Invoice {
    interface InvoiceV extends BaseView {
        void showLoading();

        void dismissLoading();

        void finishActivity();

        /**
         * Takes the same bean type that the model's addTaxInfo response wraps.
         */
        void addInvoiceInfo(InvoiceInfoBean invoiceInfoBean);

    }


    interface InvoiceM extends BaseModel {
        Observable<BaseResponse<InvoiceInfoBean>> addTaxInfo(Map<String, String> params);

        /**
         * Unlike addTaxInfo, these three responses declare no typed body, only a raw BaseResponse.
         */
        Observable<BaseResponse> saveInvoice(Map<String, String> params);

        Observable<BaseResponse> updateInvoice(Map<String, String> params);

        Observable<BaseResponse> supplementInvoice(Map<String, String> params);
    }

    abstract class InvoiceP extends BasePresenter<InvoiceM, InvoiceV> {
        public abstract void addTaxInfo();

        public abstract void saveInvoice(InvoiceDocument invoiceDocument);

        public abstract void updateInvoice(InvoiceDocument invoiceDocument);

        public abstract void supplementInvoice(InvoiceDocument invoiceDocument);
    }

}
