/*
 * Request body of couponShareInfoStatus: the share token of a coupon, serialised as
 * {"couponToken": "..."}.
 */
package com.telrilor.user.bean;

public class couponToken {
    public String couponToken;

    public couponToken(String couponToken) {
        this.couponToken = couponToken;
    }
}
