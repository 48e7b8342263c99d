/*
 * Formats, parses and compares dates and durations, mostly as Chinese-labelled strings. Each call
 * builds its own SimpleDateFormat using the default time zone and locale, so no formatter is
 * shared between calls. The relative-time methods measure the gap to the current clock against the
 * fixed unit constants below and pick the largest unit that is exceeded. The duration methods
 * split a millisecond count into days, hours, minutes and seconds and zero-pad each part below 10.
 */
package com.telrilor.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {
    /**
     * SimpleDateFormat patterns; characters such as 年, 月, 日 and 天 are not pattern letters, so they
     * print literally between the fields.
     */
    public final static String DF_yyyy = "yyyy";
    public final static String DF_yyyy_MM_DD = "yyyy年MM月dd日";
    public final static String DF_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public final static String DF_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public final static String DF_YYYY_MM_DD = "yyyy-MM-dd";
    public final static String DF_HH_MM_SS = "HH:mm:ss";
    public final static String DF_HH_MM = "HH:mm";
    public final static String DF_MM_SS = "mm:ss";
    public final static String DF_MM_DD_HH_MM = "MM月dd日 HH:mm";
    public final static String DF_MM_DD = "MM月dd日";
    public final static String DF_COUNT_DOWN = "dd天HH:mm:ss";
    /**
     * Log tag used when parseDate fails.
     */
    private static final String TAG = DateTimeUtils.class.getSimpleName();
    private final static long minute = 60 * 1000;// 1分钟
    private final static long hour = 60 * minute;// 1小时
    private final static long day = 24 * hour;// 1天
    /**
     * Units are approximate: a month is fixed at 31 days and a year at 12 such months, 372 days,
     * so a 365-day gap reads as 11个月前 (365 / 31 = 11) rather than 1年前.
     */
    private final static long month = 31 * day;// 月
    private final static long year = 12 * month;// 年


    /**
     * 获取 friendly 时间样式
     *
     * @param date 格式化时间时间
     * @return 样式化时间字符串
     */
    public static String formatFriendly(Date date) {
        if (date == null) {
            return null;
        }
        // Positive for past dates; a future date gives a negative diff, fails every check below
        // and returns 刚刚.
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        // Checks run from the largest unit down with strict > and truncating division: exactly one
        // hour is not > hour, so it falls through to 60分钟前, while 90 minutes gives 1个小时前.
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }


    /**
     * 以毫秒来格式化时间
     *
     * @param milliseconds 是指从19700101 0表示到当前时间的毫秒数
     * @return
     */
    public static String formatDateTime(long milliseconds) {
        // Milliseconds since the epoch are rendered as wall time in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(DF_YYYY_MM_DD_HH_MM_SS);
        return formatter.format(new Date(milliseconds));
    }

    /**
     * 以毫秒来格式化时间
     *
     * @param milliseconds 是指从19700101 0表示到当前时间的毫秒数
     * @param str          例如：yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String formatDateTime(long milliseconds, String str) {
        // str must be a valid SimpleDateFormat pattern; an invalid one throws
        // IllegalArgumentException out of this method.
        SimpleDateFormat formatter = new SimpleDateFormat(str);
        return formatter.format(new Date(milliseconds));
    }

    public static String formatDateToTime(long milliseconds) {
        try {
            // The year is shown only for other years: the full 年月日 text is built first, and if it
            // contains the current year's digits it is rebuilt in the 月日 form.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            SimpleDateFormat formatter = new SimpleDateFormat(DF_yyyy_MM_DD);
            Date date = new Date(milliseconds);
            String pattern = formatter.format(date);
            if (pattern.contains(year + "")) {
                formatter = new SimpleDateFormat(DF_MM_DD);
                pattern = formatter.format(date);
            }
            return pattern;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * 格式化时间字符串
     *
     * @param dateTime yyyy-MM-dd HH:mm:ss
     * @param pattern  格式化样式；例如：yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String formatDateTime(Date dateTime, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(dateTime);
    }

    /**
     * 转换字符串为时间
     *
     * @param dateString yyyy-MM-dd HH:mm:ss格式
     * @return error is null
     */
    public static Date parseDate(String dateString) {

        Date result = null;
        SimpleDateFormat formatter = new SimpleDateFormat(DF_YYYY_MM_DD_HH_MM_SS);
        try {
            // Input must match yyyy-MM-dd HH:mm:ss; a ParseException is logged through LogUtilsLib
            // and null is returned, so callers must check for null.
            result = formatter.parse(dateString);
        } catch (ParseException ex) {
            LogUtilsLib.v(TAG, "parseDate failed !");
        }

        return result;
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间
     */
    public static Date gainCurrentDate() {
        return new Date();
    }

    /**
     * 比较时间大小，Start <= end return true
     *
     * @param start
     * @param end
     * @return Start <= end return true
     */
    public static boolean compareDate(Date start, Date end) {
        try {
            // Both dates go through the fixed-width, zero-padded yyyy-MM-dd HH:mm:ss pattern, so
            // string order follows time order and equal strings count as start <= end.
            // Milliseconds are dropped, so two times within the same second compare as equal.
            String startDate = formatDateTime(start, DF_YYYY_MM_DD_HH_MM_SS);
            String endDate = formatDateTime(end, DF_YYYY_MM_DD_HH_MM_SS);
            if (startDate.compareTo(endDate) <= 0) {
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    /**
     * Date + h * 60 * 60 * 1000
     *
     * @param originDate
     * @param h          小时数 例如：10.25 小时
     * @return
     */
    public static Date addDateTime(Date originDate, double h) {
        // A null date or a negative h returns originDate unchanged. h is in hours, so 10.25
        // becomes 10.25 * 3,600,000 = 36,900,000 ms, and the long cast truncates any fraction of a
        // millisecond.
        if (originDate == null || h < 0) {
            return originDate;
        }
        return new Date(originDate.getTime() + (long) (h * 60 * 60 * 1000));
    }

    /**
     * Date - h * 60 * 60 * 1000
     *
     * @param originDate
     * @param h          小时数 例如：10.25 小时
     * @return
     */
    public static Date subDateTime(Date originDate, double h) {
        // Same guard as addDateTime: a negative h is not treated as an addition, and originDate is
        // returned unchanged.
        if (originDate == null || h < 0) {
            return originDate;
        }
        return new Date(originDate.getTime() - (long) (h * 60 * 60 * 1000));
    }

    /**
     * 把毫秒转化成时长字符串
     *
     * @param millSec(毫秒数)
     * @return
     */
    public static String formatTime(long millSec) {
        // Each unit comes from integer division and is subtracted before the next, so 90,061,000
        // ms splits into 1 day, 1 hour, 1 minute and 1 second and prints 01天 01小时 01分 01秒. Leading
        // units that are zero are left out, and leftover milliseconds are dropped.
        long day = millSec / (24 * 60 * 60 * 1000);
        millSec = millSec - (day * 24 * 60 * 60 * 1000);
        long hour = millSec / (60 * 60 * 1000);
        millSec = millSec - (hour * 60 * 60 * 1000);
        long min = millSec / (60 * 1000);
        millSec = millSec - (min * 60 * 1000);
        long sec = millSec / 1000;
        String dayStr = (day < 10) ? "0" + day : "" + day;
        String hourStr = (hour < 10) ? "0" + hour : "" + hour;
        String minStr = (min < 10) ? "0" + min : "" + min;
        String secStr = (sec < 10) ? "0" + sec : "" + sec;

        if (day > 0) {
            return dayStr + "天 " + hourStr + "小时 " + minStr + "分 " + secStr + "秒";
        } else {
            if (hour > 0) {
                return hourStr + "小时 " + minStr + "分 " + secStr + "秒";
            } else {
                return minStr + "分 " + secStr + "秒";
            }
        }
    }

    public static String formatTime2(long millSec) {
        // Days are computed only so they can be removed, so the hour field stays below 24 and
        // whole days are lost: 90,061,000 ms prints 01:01:01.
        long day = millSec / (24 * 60 * 60 * 1000);
        millSec = millSec - (day * 24 * 60 * 60 * 1000);
        long hour = millSec / (60 * 60 * 1000);
        millSec = millSec - (hour * 60 * 60 * 1000);
        long min = millSec / (60 * 1000);
        millSec = millSec - (min * 60 * 1000);
        long sec = millSec / 1000;
        String hourStr = (hour < 10) ? "0" + hour : "" + hour;
        String minStr = (min < 10) ? "0" + min : "" + min;
        String secStr = (sec < 10) ? "0" + sec : "" + sec;
        return hourStr + ":" + minStr + ":" + secStr;
    }

    public static String formatTime3(long millSec) {
        long day = millSec / (24 * 60 * 60 * 1000);
        millSec = millSec - (day * 24 * 60 * 60 * 1000);
        long hour = millSec / (60 * 60 * 1000);
        millSec = millSec - (hour * 60 * 60 * 1000);
        long min = millSec / (60 * 1000);
        millSec = millSec - (min * 60 * 1000);
        long sec = millSec / 1000;
        String dayStr = (day < 10) ? "0" + day : "" + day;
        String hourStr = (hour < 10) ? "0" + hour : "" + hour;
        String minStr = (min < 10) ? "0" + min : "" + min;
        String secStr = (sec < 10) ? "0" + sec : "" + sec;

        // Same split as formatTime, but with no days and no hours the hour field is still written
        // as 00, so 61,000 ms prints 00:01:01.
        if (day > 0) {
            return dayStr + "天" + hourStr + ":" + minStr + ":" + secStr;
        } else {
            if (hour > 0) {
                return hourStr + ":" + minStr + ":" + secStr;
            } else {
                return "00:" + minStr + ":" + secStr;
            }
        }
    }

    public static String getformatFriendly(long millisecond) {
        Date date = new Date(millisecond);
        // Same thresholds as formatFriendly, except that a gap of more than one day but under two
        // prints 昨天 plus the input's own HH:mm:ss, and hours read 小时前 instead of 个小时前.
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            r = (diff / day);
            if (r == 1) {
                return "昨天" + formatDateTime(millisecond, DF_HH_MM_SS);
            }
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }

    public static String getCountDown(long lnc) {
        // Each later field subtracts the days and the earlier fields from the full value rather
        // than from a running remainder. Days are removed but never shown, so 90,061,000 ms gives
        // 01:01:01, and the hour part is left off when it is zero, so 61,000 ms gives 01:01.
        long day = lnc / (24 * 60 * 60 * 1000);
        long hour = (lnc - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long min = ((lnc - hour * 60 * 60 * 1000) - day * 24 * 60 * 60 * 1000) / (60 * 1000);
        long sec = (((lnc - hour * 60 * 60 * 1000) - min * 60 * 1000) - day * 24 * 60 * 60 * 1000) / 1000;
        String hourStr = (hour < 10) ? "0" + hour : "" + hour;
        String minStr = (min < 10) ? "0" + min : "" + min;
        String secStr = (sec < 10) ? "0" + sec : "" + sec;

        String tmp = "";
        if (hour > 0) {
            tmp = hourStr + ":";
        }
        tmp += minStr + ":" + secStr;
        return tmp;
    }

    public static String getCountDownByDay(long lnc) {
        long day = lnc / (24 * 60 * 60 * 1000);
        long hour = (lnc - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long min = ((lnc - hour * 60 * 60 * 1000) - day * 24 * 60 * 60 * 1000) / (60 * 1000);
        long sec = (((lnc - hour * 60 * 60 * 1000) - min * 60 * 1000) - day * 24 * 60 * 60 * 1000) / 1000;
        String dayStr = (day < 10) ? "0" + day : "" + day;
        String hourStr = (hour < 10) ? "0" + hour : "" + hour;
        String minStr = (min < 10) ? "0" + min : "" + min;
        String secStr = (sec < 10) ? "0" + sec : "" + sec;

        // With at least one day the seconds are dropped, e.g. 90,061,000 ms gives 01天01时01分;
        // otherwise hours, minutes and seconds all show, e.g. 61,000 ms gives 00时01分01秒.
        if (day > 0) {
            return dayStr + "天" + hourStr + "时" + minStr + "分";
        } else {
            return hourStr + "时" + minStr + "分" + secStr + "秒";
        }
    }

    public static long Date2ms(String date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {

            // Parses a yyyy-MM-dd string to epoch milliseconds at local midnight; any exception,
            // such as from unparseable text, returns 0.
            return df.parse(date).getTime();
        } catch (Exception ex) {

        }
        return 0;
    }

    public static String format(long milliSecond, String format) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            // DateFormat.format accepts a Number, so the long is boxed and read as epoch
            // milliseconds; an invalid pattern throws in the constructor and yields an empty
            // string.
            return simpleDateFormat.format(milliSecond);
        } catch (Exception ex) {

        }
        return "";
    }

}
