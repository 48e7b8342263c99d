/*
 * Opens invoice screens for an order. The three public jump methods put the same order code, store
 * code and third string into a Bundle, differ only in the openFrom value, and hand the Bundle to
 * the private jumpToInvoiceActivity. invoiceDetail opens a web page instead. init must be called
 * before any of them, because every jump passes the stored mContext.
 */
package com.telrilor.takeout2.serviceimpl;

import android.content.Context;
import android.os.Bundle;

import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.router.service.InvoiceService;

public class InvoiceServiceImpl implements InvoiceService {
    /**
     * Set only by init. Both the route jump and the web jump read it, so it must hold a usable
     * context before any other method runs.
     */
    private Context mContext;

    @Override
    public void jumpToInvoiceActivity(String esOrderCode, String storeCode, String fromHome) {
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "waimai");
        bundle.putString("orderCode", esOrderCode);
        bundle.putString("merchantId", storeCode);
        bundle.putString("invoice_content", fromHome);
        jumpToInvoiceActivity(bundle);
    }

    @Override
    public void supplementInvoice(String esOrderCode, String storeCode, String fromHome) {
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "bukai");
        bundle.putString("orderCode", esOrderCode);
        bundle.putString("merchantId", storeCode);
        bundle.putString("invoice_content", fromHome);
        jumpToInvoiceActivity(bundle);
    }

    @Override
    public void updateInvoice(String esOrderCode, String storeCode, String fromHome) {
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "update");
        bundle.putString("orderCode", esOrderCode);
        bundle.putString("merchantId", storeCode);
        bundle.putString("invoice_content", fromHome);
        jumpToInvoiceActivity(bundle);
    }

    @Override
    public void invoiceDetail(String orderCode) {
        // The order code is appended directly as the query value, with no further processing.
        String url = HttpConfig.H5URL+"/order/invoice/detail?orderCode="+orderCode;
        JumpUtils.toWebActivity(mContext,url,false,"");
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    /**
     * The route is always the same. Callers only change what the Bundle carries, mainly openFrom.
     */
    private void jumpToInvoiceActivity(Bundle bundle) {
        JumpUtils.startActivity(mContext, "lyf://invoice", bundle);
    }
}
