/*
 * Integer view-type codes for order list rows, spaced by 100 so each is distinct.
 */
package com.telrilor.order.orderlist;

public class OrderConstants {
    public static final int ITEM_ORDER = 100;
    public static final int ITME_EMPTY = 200;
    public static final int ITME_LOVE = 300;
    public static final int ITME_NoMore = 400;
}
