/*
 * Holds the surplus count, a tip text and a list of coupon entries, each with its times, value and
 * limits.
 */
package com.telrilor.activity.bean;

import java.util.ArrayList;

public class ShakBean {

    public int surplus;
    public String activityTip;
    public ArrayList<ShakeCouponInfoListBean> shakeCouponInfoList;

    public static class ShakeCouponInfoListBean {

        public int couponDiscountType;
        public long endTime;
        public long startTime;
        public String themeTitle;
        public double couponValue;
        public int useLimit;
        public int useRange;
    }
}
