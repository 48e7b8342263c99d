/*
 * Formats a numeric string for display. Values above 10000 are divided by BASENUMBER to two
 * decimals and get a "w" suffix, and smaller ones are formatted as they are. Empty input, a string
 * that does not parse, or an unknown dataType all give "- -".
 */
package com.telrilor.user.utils;

import android.text.TextUtils;

import com.telrilor.library.utils.NumberUtils;

public class WalletUtils {

    public static int DOUBLETYPE = 0;//小数类型
    public static int INTETYPE = 1;//整数类型
    public static double BASENUMBER = 10000.0;//上限基数

    public static String disposeData(String value, int dataType) {
        String str = "- -";
        try {
            if (dataType == DOUBLETYPE) {//处理小数
                if (!TextUtils.isEmpty(value)) {
                    double data = Double.parseDouble(value);
                    // The test is strictly greater, so exactly 10000 is shown without division,
                    // while 25000 is divided to 2.5 and then gets the suffix.
                    if (data > 10000.0) {//大于一万就除一万
                        str = NumberUtils.subZeroAndDot(NumberUtils.divide(data, BASENUMBER, 2)) + "w";
                    } else {
                        str = NumberUtils.subZeroAndDot(data);
                    }
                }
            } else if (dataType == INTETYPE) {
                if (!TextUtils.isEmpty(value)) {
                    // Integer.parseInt rejects decimal text such as "12.5", which ends in the
                    // catch and yields "- -".
                    int data = Integer.parseInt(value);
                    if (data > 10000) {//大于一万就除一万
                        str = NumberUtils.subZeroAndDot(NumberUtils.divide(data, BASENUMBER, 2)) + "w";
                    } else {
                        str = NumberUtils.subZeroAndDot(data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
