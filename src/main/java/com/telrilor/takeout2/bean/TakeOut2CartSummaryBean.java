/*
 * Holds cart totals as separate values: amounts, the price before discount, the discount, delivery
 * fees, counts and a promotion message. Nothing is derived or cross-checked here, so beforeAmount
 * minus discount need not equal amount. Each getter returns only what was last set, and unset
 * numbers read as 0.
 */
package com.telrilor.takeout2.bean;

public class TakeOut2CartSummaryBean {
    /**
     * amount
     * amountAll
     * checkAndUncheckNum
     * discount
     * totalDeliveryFee
     * totalNum
     */
    private String promotionMsg;
    private double amount;
    private double amountAll;
    private double beforeAmount;//优惠前价格
    private double discount;//优惠减免
    private double totalDeliveryFee;
    private double sendCost;
    private int totalNum;
    private int checkAndUncheckNum;

    public String getPromotionMsg() {
        return promotionMsg;
    }

    public void setPromotionMsg(String promotionMsg) {
        this.promotionMsg = promotionMsg;
    }

    public double getSendCost() {
        return sendCost;
    }

    public void setSendCost(double sendCost) {
        this.sendCost = sendCost;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmountAll() {
        return amountAll;
    }

    public void setAmountAll(double amountAll) {
        this.amountAll = amountAll;
    }

    public double getBeforeAmount() {
        return beforeAmount;
    }

    public void setBeforeAmount(double beforeAmount) {
        this.beforeAmount = beforeAmount;
    }

    /**
     * The int field is widened to double on return, so a value of 3 comes back as 3.0; cast it to
     * int before showing it as a count or comparing it with getTotalNum.
     */
    public double getCheckAndUncheckNum() {
        return checkAndUncheckNum;
    }

    public void setCheckAndUncheckNum(int checkAndUncheckNum) {
        this.checkAndUncheckNum = checkAndUncheckNum;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getTotalDeliveryFee() {
        return totalDeliveryFee;
    }

    public void setTotalDeliveryFee(double totalDeliveryFee) {
        this.totalDeliveryFee = totalDeliveryFee;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
