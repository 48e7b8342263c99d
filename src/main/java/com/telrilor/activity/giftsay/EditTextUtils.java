/*
 * Counts a string's display width, one unit per half-width character and two per other character.
 */
package com.telrilor.activity.giftsay;

public class EditTextUtils {
    /**
     * 计算字符串长度（1个中文算2个字节）
     */
    public static int getlength(String value) {
        // Empty input gives 0; a null value throws a NullPointerException on the length call.
        int vlen = 0;
        for (int i = 0; i < value.length(); i++) {
            // Example: "a中" gives 1 for 'a' (code 97, half-width) plus 2 for '中' (outside both
            // half-width ranges), so 3.
            if (isDouble(value.charAt(i))) {
                vlen += 2;
            } else {
                vlen += 1;
            }
        }
        return vlen;
    }

    /**
     * 判断字符是否按2个字节计算（非半角字符）
     */
    private static boolean isDouble (char c) {
        // Any character outside the half-width ranges counts as 2, including control characters
        // below 32.
        if (!isDbcCase(c)) {
            return true;
        }
        return c>='\u4E00' && c<'\u9FA5';
    }

    /**
     * 大小写字母、标准数字、以及标点符号是否是半角
     */
    private static boolean isDbcCase(char c) {
        // Code 32 to 127 is printable ASCII and DEL; 65377 to 65439 is the half-width katakana
        // block.
        return ((c >= 32 && c <= 127) || (c >= 65377 && c <= 65439));
    }

}
