package com.telrilor.productdetail.detail.bean;

/**
 * The rebate (commission) a sharer earns on a product.
 */
public class RebateMoneyBean {
    private double commission;

    public double getCommission() {
        return commission;
    }
}
