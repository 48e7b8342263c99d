/*
 * A coupon handed to IM for sharing, all fields as text as the sharing page sends them.
 */
package com.netease.nim.imlib.main.model;

public class YHQShareModel {
    private String couponCode;
    private String couponId;
    private String couponValue;
    private String endTime;
    private String status;
    private String statusType;
    private String themeTitle;
    private String type;

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusType() {
        return statusType;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public String getType() {
        return type;
    }
}
