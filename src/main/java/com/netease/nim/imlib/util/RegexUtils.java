/*
 * Input checks of the IM module: a mainland mobile number is 11 digits starting with 1 and a digit
 * from 3 to 9.
 */
package com.netease.nim.imlib.util;

import java.util.regex.Pattern;

public class RegexUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobilePhoneNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
