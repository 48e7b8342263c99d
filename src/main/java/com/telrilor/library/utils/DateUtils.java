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

    /**
     * A duration in milliseconds as minutes and seconds, e.g. 65000 gives "01:05" (hours go in
     * front when there are any: "1:01:05").
     */
    public static String getTimeDurationStr(long durationMillis) {
        long seconds = Math.max(durationMillis, 0) / 1000;
        long hours = seconds / 3600;
        String ms = String.format(Locale.getDefault(), "%02d:%02d", (seconds / 60) % 60, seconds % 60);
        return hours > 0 ? hours + ":" + ms : ms;
    }

    /**
     * A calendar set the given number of days before today; with clearTime at midnight.
     */
    public static java.util.Calendar getCaleadarBeforDay(int days, boolean clearTime) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -days);
        if (clearTime) {
            calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
            calendar.set(java.util.Calendar.MINUTE, 0);
            calendar.set(java.util.Calendar.SECOND, 0);
            calendar.set(java.util.Calendar.MILLISECOND, 0);
        }
        return calendar;
    }

    /** The calendar of a date text in the pattern, or null when it does not parse. */
    public static Calendar getCalendarByStr(String text, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getDateByStr(text, pattern));
            return calendar;
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** Now's year, month (0-based, as Calendar.set takes it), day, hour and minute. */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
}
