/*
 * Holds an order's payment status, with one getter and setter pair per field and no logic between
 * them. Amounts and times are all kept as strings, so any parsing, arithmetic or formatting is
 * left to the caller. requestParma and responseParam are typed Object, so their content is
 * whatever was assigned or deserialized into them, and callers have to inspect or cast them before
 * use. Nothing here checks values, so any field may be null when the source did not supply it.
 */
package com.telrilor.pay.beans;

public class OrderPayStatusResult {
    private String orderCodeInner;
    private String payType;
    private String payTypeName;
    /**
     * Stored as text, so comparing or summing amounts needs parsing first.
     */
    private String payedMoney;
    private String createTime;
    private String payTime;
    private String promotionAmount;
    private String transMoney;
    private String no;
    private String paymentGateway;
    /**
     * Untyped, so its concrete class depends on how the object was filled.
     */
    private Object requestParma;
    private Object responseParam;

    public String getOrderCodeInner() {
        return orderCodeInner;
    }

    public void setOrderCodeInner(String orderCodeInner) {
        this.orderCodeInner = orderCodeInner;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getPayedMoney() {
        return payedMoney;
    }

    public void setPayedMoney(String payedMoney) {
        this.payedMoney = payedMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(String promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public String getTransMoney() {
        return transMoney;
    }

    public void setTransMoney(String transMoney) {
        this.transMoney = transMoney;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public Object getRequestParma() {
        return requestParma;
    }

    public void setRequestParma(Object requestParma) {
        this.requestParma = requestParma;
    }

    public Object getResponseParam() {
        return responseParam;
    }

    public void setResponseParam(Object responseParam) {
        this.responseParam = responseParam;
    }
}
