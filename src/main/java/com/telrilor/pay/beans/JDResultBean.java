/*
 * The JD Pay SDK's result ("jdpay_Result" of its answer intent): JDP_PAY_SUCCESS, JDP_PAY_FAIL or
 * another status (cancelled).
 */
package com.telrilor.pay.beans;

public class JDResultBean {
    private String payStatus;

    public String getPayStatus() {
        return payStatus;
    }
}
