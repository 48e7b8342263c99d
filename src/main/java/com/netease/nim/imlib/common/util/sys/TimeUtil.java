/*
 * Birthday texts of the profile editor: "yyyy-MM-dd" to a Date (null when it does not parse) and a
 * picker's year, zero-based month and day back to that text.
 */
package com.netease.nim.imlib.common.util.sys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final String FORMAT = "yyyy-MM-dd";

    public static Date getDateFromFormatString(String text) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getFormatDatetime(int year, int month, int day) {
        return String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, day);
    }
}
