package com.telrilor.app.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Arithmetic on doubles, returned as text with exactly two decimals.
 */
public class ArithUtils {
    private static DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足

    /**
     * 提供精确和加法运算。
     *
     * @param value1 被加数
     * @param value2 加数
     * @return 两个参数的和
     */
    public static String add(double value1, double value2) {
        // new BigDecimal(double) keeps the binary error: 0.1 becomes 0.1000000000000000055..., so
        // results are only as exact as the double inputs.
        BigDecimal b1 = new BigDecimal(Double.valueOf(value1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(value2));
        // Formatting goes back through double and DecimalFormat's default HALF_EVEN rounding, so
        // 2.675 shows as 2.67 or 2.68 depending on its binary form.
        return decimalFormat.format(b1.add(b2).doubleValue());
    }

    /**
     * 提供精确和减法运算。
     *
     * @param value1 被减数
     * @param value2 减数
     * @return 两个参数的差
     */
    public static String sub(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(value1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(value2));
        return decimalFormat.format(b1.subtract(b2).doubleValue());
    }

    /**
     * 提供精确和乘法运算。
     *
     * @param value1 被乘数
     * @param value2 乘数
     * @return 两个参数的积
     */
    public static String mul(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(value1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(value2));
        return decimalFormat.format(b1.multiply(b2).doubleValue());
    }

    /**
     * 提供精确和除法运算，当发生除不尽的情况时，由scale参数指定精度。
     *
     * @param value1 被除数
     * @param value2 除数
     * @param scale  表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     * @throws IllegalAccessException 异常
     */
    public static String div(double value1, double value2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = new BigDecimal(Double.valueOf(value1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(value2));
        // scale rounds first, then the format forces two places: scale 4 on 1/3 gives 0.3333,
        // shown as "0.33". A zero divisor throws ArithmeticException.
        return decimalFormat.format(b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue());
    }
}
