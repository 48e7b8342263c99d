/*
 * Number text helpers.
 */
package com.telrilor.library.utils;

public class NumberUtils {

    /**
     * Drops trailing zeros of the decimals and a dangling dot: "12.50" gives "12.5", "12.00"
     * gives "12"; text without a dot (and null) is returned as it is.
     */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * True when the text is a number equal to zero ("0", "0.00"); empty or non-numeric text is not zero.
     */
    public static boolean isZero(String s) {
        try {
            return s != null && new java.math.BigDecimal(s.trim()).signum() == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String subZeroAndDot(double d) {
        return subZeroAndDot(java.math.BigDecimal.valueOf(d).toPlainString());
    }

    /** a / b rounded half up to scale places */
    public static double divide(double a, double b, int scale) {
        return java.math.BigDecimal.valueOf(a).divide(java.math.BigDecimal.valueOf(b), scale, java.math.RoundingMode.HALF_UP).doubleValue();
    }
}
