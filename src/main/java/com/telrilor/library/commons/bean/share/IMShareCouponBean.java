package com.telrilor.library.commons.bean.share;

/**
 * A coupon shared into an IM chat as a card (its JSON is the card's content).
 */
public class IMShareCouponBean {
    public String couponCode;
    public String couponId;
    public String type;
    public String themeTitle;
    public long endTime;
    public double couponValue;
    public int couponDiscountType;
    public String statusType;
    public String status;
}
