/*
 * Single-field holder; couponsInfoStatus may be null, so compare it null-safely.
 */
package com.telrilor.user.bean;

public class CouponRedPointBean {
    public String couponsInfoStatus;//(优惠券红点，有则是 “1”,无则返回null)
}
