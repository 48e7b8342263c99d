package com.telrilor.productdetail.coupon.bean;

/**
 * One coupon row of the product's coupon pop-up: its name, amount, condition and valid period.
 */
public class CouponBean {
    private String couponName;
    private String couponPrice;
    private String couponSubName;
    private String couponTime;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponSubName() {
        return couponSubName;
    }

    public void setCouponSubName(String couponSubName) {
        this.couponSubName = couponSubName;
    }

    public String getCouponTime() {
        return couponTime;
    }

    public void setCouponTime(String couponTime) {
        this.couponTime = couponTime;
    }
}
