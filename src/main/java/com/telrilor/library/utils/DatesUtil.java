/*
 * Period starts for lists grouped by time (the chat's picture and video grid): the first day of this
 * week (Monday) and of a month, at 00:00.
 */
package com.telrilor.library.utils;

import java.util.Calendar;
import java.util.Date;

public class DatesUtil {

    public static Date getBeginDayOfWeek() {
        Calendar calendar = startOfDay(new Date());
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -fromMonday);
        return calendar.getTime();
    }

    public static Date getBeginDayOfMonth() {
        return getBeginDayOfMonth(new Date());
    }

    public static Date getBeginDayOfMonth(Date date) {
        Calendar calendar = startOfDay(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
