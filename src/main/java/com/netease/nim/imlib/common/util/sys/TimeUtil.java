/*
 * Birthday texts of the profile editor: "yyyy-MM-dd" to a Date (null when it does not parse) and a
 * picker's year, zero-based month and day back to that text; the time a list shows for a message.
 */
package com.netease.nim.imlib.common.util.sys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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

    /**
     * 今天的只显示时分，昨天的为“昨天”，更早的为日期；abbreviate 为 false 时昨天和更早的也带时分
     */
    public static long getSecondsByMilliseconds(long millis) {
        return millis / 1000;
    }

    public static String getTimeShowString(long millis, boolean abbreviate) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
        if (millis >= today.getTimeInMillis()) {
            return hm;
        }
        String day = millis >= today.getTimeInMillis() - 24L * 3600 * 1000 ? "昨天"
                : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
        return abbreviate ? day : day + " " + hm;
    }
}
