/*
 * The answer to submitting an order: its code, the user and amount to pay, and whether it is
 * already paid (isPaid 1, e.g. covered by coupons).
 */
package com.telrilor.library.commons.bean.order;

import java.io.Serializable;

public class SubmitOrderBean implements Serializable {
    public String orderCode;
    public String userId;
    public String amount;
    public int isPaid;
}
