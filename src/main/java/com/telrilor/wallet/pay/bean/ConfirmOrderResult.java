/*
 * A wallet order created for paying, recharging, withdrawing or transferring: its number and state.
 */
package com.telrilor.wallet.pay.bean;

public class ConfirmOrderResult {
    public String orderNo;
    public String outOrderNo;
    public String amount;
    public String tranSts;
    public String payType;
    public String cardNo;
    public String nonPwdPay;
    public boolean opened;
    public boolean setPayPwd;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getTranSts() {
        return tranSts;
    }

    public String getPayType() {
        return payType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getNonPwdPay() {
        return nonPwdPay;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isSetPayPwd() {
        return setPayPwd;
    }
}
