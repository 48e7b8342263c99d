/*
 * A coupon offered for the cart's products: its theme, its value and the rule for using it.
 */
package com.telrilor.library.commons.bean.product;

import java.io.Serializable;

public class CouponBean implements Serializable {

    public String couponId;
    public String themeTitle;
    /**
     * The amount or discount the coupon gives, as text.
     */
    public String couponValue;
    /**
     * When the coupon applies, e.g. the amount an order must reach.
     */
    public String moneyRule;
}
