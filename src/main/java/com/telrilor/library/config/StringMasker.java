/*
 * Masks the middle of a string, keeping a given number of characters at each end, with '*' as the
 * default mask character.
 */
package com.telrilor.library.config;

/**
 * 遮盖字符串处理
 */
public class StringMasker {
    /**
     * 对字符串进行遮盖处理，保留开头和结尾的若干字符，中间用遮盖字符替换
     * @param original 原始字符串
     * @param start 开头保留的字符数
     * @param end 结尾保留的字符数
     * @param maskChar 遮盖字符，例如 '*'
     * @return 遮盖后的字符串；长度不超过 start + end 时原样返回
     */
    public static String maskString(String original, int start, int end, char maskChar) {
        if (original == null) {
            return null;
        }
        // For example, "13812345678" with start 3 and end 4 has length 11, which is more than 7,
        // so maskLength is 4 and the result is "138****5678".
        if (original.length() <= start + end) {
            return original;
        }
        int maskLength = original.length() - start - end;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < maskLength; i++) {
            sb.append(maskChar);
        }
        return original.substring(0, start) + sb.toString() + original.substring(original.length() - end);
    }

    /**
     * 重载方法，使用默认遮盖字符 '*'
     */
    public static String maskString(String original, int start, int end) {
        return maskString(original, start, end, '*');
    }
}
