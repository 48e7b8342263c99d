/*
 * Shared integer codes that tell the kinds of shop-cart list rows apart, and a protocol version
 * string.
 */
package com.telrilor.shopcart.beans;

public class ShopCartConstants {
    /**
     * Every code is distinct, so a row kind can be chosen by equality alone. The merchant code is
     * negative and the placeholder and footer codes sit far above the 0–9 block.
     */
    public static final int ITEM_MERCHANT = -1;
    public static final int ITEM_OVERSEAS = 0;
    public static final int ITEM_PROMOTION = 1;
    public static final int ITEM_PRODUCT = 2;
    public static final int ITEM_GIF_PRODUCT = 3;
    public static final int ITEM_FAILE_PRODUCT = 4;
    public static final int ITEM_CLEAN_FAILEPRODUCT = 5;
    public static final int ITEM_TITLE_RECOMMEND = 6;
    public static final int ITEM_BOTTOM_ROUND_BG = 7;
    public static final int ITEM_RECOMMEND_UPDATE = 8;
    public static final int ITEM_GIF_PRODUCT_SPLIT_LINE = 9;
    public static final int ITEM_NULDATA = 99;
    public static final int ITEM_NBSP = 100;
    public static final int ITEM_RECOMMEND_FOOTER = 101;


    /**
     * This field is not final, so unlike the codes above it can be reassigned at runtime.
     */
    public static String VERSION_1_2 = "1.2";
}
