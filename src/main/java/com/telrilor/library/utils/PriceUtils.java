/*
 * Price text helpers.
 */
package com.telrilor.library.utils;

public class PriceUtils {

    /** The price without trailing zeros: "12.50" gives "12.5", "8.00" gives "8". */
    public static String getNoZeroStr(String price) {
        return StringUtils.removeZero(price);
    }
}
