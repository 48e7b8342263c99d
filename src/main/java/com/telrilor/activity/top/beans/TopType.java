/*
 * Row kinds that TopBean.getItemType returns and TopAdapter switches on.
 */
package com.telrilor.activity.top.beans;

public class TopType {
    public static final int TOP_product = 1;
    public static final int TOP_empty = 2;
    public static final int TOP_bottom = 3;
}
