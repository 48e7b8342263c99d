/*
 * ARouter provider contract for invoice actions on an order; three methods take an activity string
 * and an isSetLogisMode flag, and invoiceDetail takes only the order id.
 */
package com.telrilor.library.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface InvoiceService extends IProvider {

    void supplementInvoice(String activity, String orderId, String isSetLogisMode);

    void updateInvoice(String activity, String orderId, String isSetLogisMode);

    void jumpToInvoiceActivity(String activity, String orderId, String isSetLogisMode);


    void invoiceDetail(String orderId);
}
