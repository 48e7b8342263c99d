/*
 * Payload returned by getPromotionInfo: a type, total price and message.
 */
package com.telrilor.merchant.bean;

public class CartExtBean {

    public int type;
    public double totalPrice;
    public String message;

}
