/*
 * Plain data holder for a payment confirmation result, returned inside BaseResponse by payConfirm
 * and redPacketAffirm of the WalletPay model. It has only getters and setters with no validation
 * or defaults, so any field can be null when absent from the response. Every field, amount and
 * times included, is kept as the string received, and callers must parse it themselves.
 */
package com.telrilor.wallet.pay.bean;

public class PayConfirmResult {

    /**
     * orderNo : 19100911161059
     * amount : 0.02
     * tranSts : 04
     * strMsg : 交易失败
     * recName : **（测试用）
     * payTm : 20191009151054
     * payTmEnd : 20191009151059
     * remark : 红包
     */

    private String orderNo;
    private String userCd;
    /**
     * A decimal string such as "0.02", not a number, so formatting and arithmetic are left to the
     * caller.
     */
    private String amount;
    /**
     * A short status code string; strMsg carries the matching readable message, for example "04"
     * with 交易失败 in the sample above.
     */
    private String tranSts;
    private String strMsg;
    private String recAccount;
    private String recName;
    private String payTm;
    private String payTmEnd;
    private String remark;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserCd() {
        return userCd;
    }

    public void setUserCd(String userCd) {
        this.userCd = userCd;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTranSts() {
        return tranSts;
    }

    public void setTranSts(String tranSts) {
        this.tranSts = tranSts;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }

    public String getRecAccount() {
        return recAccount;
    }

    public void setRecAccount(String recAccount) {
        this.recAccount = recAccount;
    }

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public String getPayTm() {
        return payTm;
    }

    public void setPayTm(String payTm) {
        this.payTm = payTm;
    }

    public String getPayTmEnd() {
        return payTmEnd;
    }

    public void setPayTmEnd(String payTmEnd) {
        this.payTmEnd = payTmEnd;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
