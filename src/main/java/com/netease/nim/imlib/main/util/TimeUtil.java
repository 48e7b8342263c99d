/*
 * Time texts of the IM lists: a request time is shown as hour and minute when it is today, and as
 * the date otherwise.
 */
package com.netease.nim.imlib.main.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** 毫秒时间串的日期 */
    public static String getStrTime(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    public static String getHM(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
