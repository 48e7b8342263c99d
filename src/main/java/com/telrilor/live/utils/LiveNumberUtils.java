/*
 * Formats a count for display. Values below 10000 stay as written; values from 10000 up to just
 * below 100000000 are shown in units of 万 with at most one decimal; anything larger yields "0".
 */
package com.telrilor.live.utils;

import java.math.BigDecimal;

public class LiveNumberUtils {
    public static String formatNum(String nums) {
        String result = "";
        String uit = "";
        StringBuffer buffer = new StringBuffer();
        BigDecimal tenThousand = new BigDecimal("10000");
        BigDecimal hundredMillion = new BigDecimal("100000000");
        // Text that is not a number, or null, throws an exception that this method does not catch.
        BigDecimal num = new BigDecimal(nums);
        if (num.compareTo(tenThousand) == -1) {
            buffer.append(num.toString());
        }else if (num.compareTo(tenThousand) == 0 && num.compareTo(tenThousand) == 1 || num.compareTo(hundredMillion) == -1) {
            result = num.divide(tenThousand).toString();
            uit = "万";
        }else{
            //一亿及以上暂不处理

        }
        if (!"".equals(result)) {
            int indexOf = result.indexOf(".");
            if (indexOf == -1) {
                buffer.append(result);
                buffer.append(uit);
            } else {
                // Only the first decimal digit is kept, truncated rather than rounded: 12345
                // becomes 1.2345 and shows "1.2万", while 10500 gives 1.05 and shows "1万".
                String substring = result.substring(indexOf + 1, indexOf + 2);
                if (!"0".equals(substring)) {
                    //截取到小数点后第一位 后加单位
                    buffer.append(result.substring(0, indexOf + 2));
                    buffer.append(uit);
                } else {
                    buffer.append(result.substring(0, indexOf));
                    buffer.append(uit);
                }
            }
        }
        if (buffer.length() == 0){
            return "0";
        }
        return buffer.toString();
    }
}
