/*
 * Coupon data beans; CanUseCouponListBean is the row type that the checkout coupon list displays
 * and edits.
 */
package com.telrilor.order.bean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class CouponBean {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int count;

        public static class CanUseCouponListBean {
            public int individualLimit;
            public String limitExplain;
            public String couponId;
            public String couponCode;
            public int couponDiscountType;
            public String useLimit;
            public long startTime;
            public long endTime;
            public String couponValue;

            public String discountPrice;//最多抵扣金额
            public String moneyRule;
            public String themeTitle;
            public String refDescription;
            public String startTimeStr;
            public String endTimeStr;
            /**
             * The list screen ignores taps on rows where this is 0.
             */
            public int isAvailable;
            /**
             * 1 means chosen; after a tap the list screen clears it on every other row, so at most
             * one row is 1.
             */
            public int selected;
            public List<Integer> userPayLimit;
            public String paidMemberIcon;
            public int themeType;
            public String merchantId;
            public String merchantName;

            /**
             * Parses couponValue as a BigDecimal and formats it without grouping or trailing
             * zeros, keeping up to eleven decimals: "10.50" becomes "10.5" and "20.00" becomes
             * "20". A null or non-numeric value throws.
             */
            public String getCouponAmount() {
                BigDecimal bigDecimal = new BigDecimal(couponValue);
                DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                return decimalFormat.format(bigDecimal);
            }

            /**
             * Same formatting applied to discountPrice, the amount shown for couponDiscountType 1.
             */
            public String getDiscountPrice() {
                BigDecimal bigDecimal = new BigDecimal(discountPrice);
                DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                return decimalFormat.format(bigDecimal);
            }

            public boolean isShowUnavailableReason;
            public String unavailableReason;
        }
    }
}
