/*
 * The result of a payment that another screen (a bank's web page, a pay SDK's callback) reports to
 * the cashier through EventBus: code 0 paid, 1 not paid, with the text to show.
 */
package com.telrilor.pay.beans;

public class PayEvent {
    public int code;
    public String result;

    public PayEvent(int code, String result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }
}
