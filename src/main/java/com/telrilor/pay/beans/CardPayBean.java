/*
 * Holds a single int payment flag, isPaid.
 */
package com.telrilor.pay.beans;

public class CardPayBean {
    public int isPaid;
}
