/*
 * Response payload for the checkout coupon list: the coupons offered for selection.
 */
package com.telrilor.order.bean;

import java.util.List;

public class ConfirmCouponBean {
    public List<CouponBean.DataBean.CanUseCouponListBean> coupons;
}
