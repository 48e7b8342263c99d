/*
 * Serializable coupon card with display strings, a minimum spend, a nested BtnStatus for the
 * button, a discount type, a link and a countdown. downTime is an int count of milliseconds, so
 * the int range caps it near 24.8 days.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveCouponBean implements Serializable {
    /**
     * 页面上红色数字部分（金额或折扣）
     */
    public String couponDiscount;
    /**
     * 优惠券名字
     */
    public String couponName;
    /**
     * 优惠券描述“满200元可用，单品限5用”
     */
    public String couponDesc;
    public double minSpendAmount;
    public BtnStatus button;

    public static class BtnStatus {
        public String name;
        public int isDisable;//是否可点击，0-可点击，1不可点击
        public int type;//按钮样式：1-绿色，2-橙色边框
    }

    public int discountType;//1-满元折优惠券；2-满元抵优惠券
    public String url;//跳转页面路径（js）

    public String couponId;
    /**
     * 离领取结束时间剩余毫秒数，为0时倒计时结束
     */
    public int downTime;
}
