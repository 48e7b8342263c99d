/*
 * Carries the validDesc text that the confirm-order bean holds in its couponValid field.
 */
package com.telrilor.cloud_store.confirm_order.bean;

import java.io.Serializable;

public class CouponValidOrderBean implements Serializable {

    public String validDesc;
}
