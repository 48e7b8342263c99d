/*
 * Turns numeric strings into int or long without throwing. Null, empty or unparseable input always
 * gives 0, and parse errors are printed rather than passed on.
 */
package com.telrilor.order.utils;

import android.text.TextUtils;

public class SimpleNumberUtils {
    public static int stringParseInt(String num) {
        int parseInt = 0;
        try {
            if (TextUtils.isEmpty(num)) {
                return 0;
            }
            // "12a" fails, and so does "2147483648", which is past Integer.MAX_VALUE; the
            // exception is caught and the 0 set above is returned.
            parseInt = Integer.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseInt;
    }

    public static long stringParseLong(String num) {
        long parseLong = 0;
        try {
            if (TextUtils.isEmpty(num)) {
                return 0;
            }
            // The same fallback applies: any text Long cannot parse gives 0.
            parseLong = Long.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseLong;
    }
}
