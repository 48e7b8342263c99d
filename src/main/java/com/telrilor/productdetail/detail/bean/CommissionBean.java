/*
 * Commission data: a membership flag and a commission amount, reached only through accessors.
 */
package com.telrilor.productdetail.detail.bean;

public class CommissionBean {

    private boolean isYqzMember;
    /**
     * Stored as a double, so decimal amounts such as 0.1 are held only as binary approximations.
     */
    private double commission;

    public boolean isIsYqzMember() {
        return isYqzMember;
    }

    public void setIsYqzMember(boolean isYqzMember) {
        this.isYqzMember = isYqzMember;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }
}
