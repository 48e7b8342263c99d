/*
 * Date formatting of the library: a pattern of SimpleDateFormat applied in the default locale.
 */
package com.telrilor.library.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats the given time in milliseconds, e.g. format("yyyy/MM/dd", 0) in UTC gives
     * "1970/01/01".
     */
    public static String format(String pattern, long timeMillis) {
        return format(pattern, new Date(timeMillis));
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Formats the current time.
     */
    public static String format(String pattern) {
        return format(pattern, new Date());
    }

    /**
     * Today at 00:00:00.000.
     */
    public static Calendar getToday0() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * Reads a date written in the given pattern.
     */
    public static Date getDateByStr(String text, String pattern) throws java.text.ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }
}
