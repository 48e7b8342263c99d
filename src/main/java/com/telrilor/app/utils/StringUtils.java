/*
 * The older screens' text checks: mobile numbers, postcodes, equal texts, digits.
 */
package com.telrilor.app.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** A six-digit postcode. */
    public static boolean checkPost(String post) {
        return post != null && post.matches("\\d{6}");
    }

    public static boolean isDigit(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }

    /** The digits of a text, in order ("¥12.50" gives "1250"); "0" when there are none. */
    public static String getAllNumber(String text) {
        String digits = text == null ? "" : text.replaceAll("\\D", "");
        return digits.isEmpty() ? "0" : digits;
    }

    /** A number as two digits: 5 gives "05". */
    public static String int2int(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
