/*
 * How far the making of a made-to-order (coffee) item of an order has come, in words.
 */
package com.telrilor.order2.orderitemlist.beans;

import java.io.Serializable;

public class CoffeeMakeState implements Serializable {
    private String desc;

    public String getDesc() {
        return desc;
    }
}
