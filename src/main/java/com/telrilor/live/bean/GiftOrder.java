/*
 * The order the server makes when a viewer buys a gift.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class GiftOrder implements Serializable {
    private String orderNo;
    private String payAmount;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayAmount() {
        return payAmount;
    }
}
