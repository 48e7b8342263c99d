/*
 * Holds one order's invoicing state as plain public fields with no logic. Note that isVisible is
 * an int and isInvoiceComment a String, not booleans.
 */
package com.telrilor.library.commons.bean.order;

import java.io.Serializable;

public class InvoiceStatusBean implements Serializable{

    public String buyerId;
    public String orderNo;
    public int isVisible;
    public String invoiceAmount;
    public String canInvoiceStatus;
    public String reason;
    public String mainTitle;
    public String subTitle;
    public String miniappInvoiceUrl;
    public String appInvoiceUrl;
    public String isInvoiceComment;
}
