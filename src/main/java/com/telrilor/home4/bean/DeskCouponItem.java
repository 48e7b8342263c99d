/*
 * Wraps the list of coupons returned for a coupon floor.
 */
package com.telrilor.home4.bean;

import java.util.List;

public class DeskCouponItem {
    public List<DeskCoupon> listObj;
}
