/*
 * Holds the coupon-list response for an order, already split into availableCoupons and
 * unavailableCoupons. Each CouponsBean carries its amounts, validity window, discount type and,
 * for unusable coupons, a reason text.
 */
package com.telrilor.cloud_store.confirm_order.bean;

import java.io.Serializable;
import java.util.List;

public class CStoreOrderCouponBean implements Serializable {
    public List<CouponsBean> unavailableCoupons;
    public List<CouponsBean> availableCoupons;

    public static class CouponsBean implements Serializable {

        public boolean isExpired;
        public long couponId;
        public String couponName;
        public String couponCode;
        public String endTime;
        public String startTime;
        public boolean available;

        public double couponMinAmount;
        /**
         * couponAmount and couponDiscountAmount are strings while couponMinAmount is a double, so
         * amounts must be parsed before they can be compared.
         */
        public String couponAmount;
        public String couponDiscountAmount;
        public int discountType;

        public String unavailableReason;

        /**
         * A plain flag with no logic attached; whoever renders or picks coupons sets and reads it.
         */
        public boolean selected;

    }
}
