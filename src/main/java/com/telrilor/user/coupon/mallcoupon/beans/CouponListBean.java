/*
 * Holds a page of CouponBean entries and a couponUrl. getList never returns null, but an empty
 * substitute list is not stored.
 */
package com.telrilor.user.coupon.mallcoupon.beans;

import java.util.ArrayList;
import java.util.List;

public class CouponListBean {

    private List<CouponBean> list;
    private String couponUrl;

    public List<CouponBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

}
