/*
 * Mutable public holder of a count, starting at zero, and an all-checked flag.
 */
package com.telrilor.takeout2.bean;

public class TakeOut2BuyAgainCheckBean {
    public int count = 0;
    public boolean isAllCheck;//是否全选
}
