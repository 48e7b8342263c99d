/*
 * The order the server makes when a viewer buys a gift: its number and the amount to pay.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class GiftOrder implements Serializable {
    private String orderNo;
    private String actualAmount;

    public String getOrderNo() {
        return orderNo;
    }

    public String getActualAmount() {
        return actualAmount;
    }
}
