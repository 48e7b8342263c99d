/*
 * Answer of getCouponsNearExpireNum: how many coupons of the asked tab expire soon.
 */
package com.telrilor.user.coupon.mallcoupon.beans;

public class NearExpireNumBean {
    private int nearExpireNum;

    public int getNearExpireNum() {
        return nearExpireNum;
    }
}
