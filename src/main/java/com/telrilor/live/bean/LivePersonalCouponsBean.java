/*
 * Page of personalised coupons: rows holds the items and total is an int.
 */
package com.telrilor.live.bean;

import java.util.List;

/**
 * 个性化 优惠券
 */
public class LivePersonalCouponsBean {
    public int total;
    public List<LivePersonalCouponBean> rows;
}
