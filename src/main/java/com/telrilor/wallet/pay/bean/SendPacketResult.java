/*
 * A red packet created for paying: its id, amount and the way it is paid.
 */
package com.telrilor.wallet.pay.bean;

public class SendPacketResult {
    public String redPacketId;
    public double amount;
    public String payType;
    public String cardNo;

    public String getRedPacketId() {
        return redPacketId;
    }

    public double getAmount() {
        return amount;
    }

    public String getPayType() {
        return payType;
    }

    public String getCardNo() {
        return cardNo;
    }
}
