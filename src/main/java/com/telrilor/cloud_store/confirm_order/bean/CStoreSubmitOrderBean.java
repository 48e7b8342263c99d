/*
 * Holds the result of submitting an order. needPay starts true, so a response that omits it is
 * treated as needing payment.
 */
package com.telrilor.cloud_store.confirm_order.bean;

import java.io.Serializable;

public class CStoreSubmitOrderBean implements Serializable {

    public boolean needPay = true;
    public String payNo;
    public String orderCode;
    public String payCallBackUrl;

    public String discountCardPayText;
}
