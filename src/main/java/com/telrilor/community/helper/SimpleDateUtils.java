/*
 * Turns millisecond timestamps into short month and day labels without leading zeros, using the
 * default time zone. A timestamp that falls on the current day shows 今天 instead.
 */
package com.telrilor.community.helper;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SimpleDateUtils {


    /**
     * 时间戳转字符串
     */
    public static String getDayFormat(long times) {
        // Zero counts as today, and so does any formatting failure. Otherwise MM.dd is split on
        // the dot and each part loses one leading zero, so 09.07 becomes 9.7.
        if(times == 0){
            return "今天";
        }
        try {
            if (isToday(times)) {
                return "今天";
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
                String time = dateFormat.format(times);
                String[] split = String.valueOf(time).split("\\.");
                if (split[0].startsWith("0")) {
                    split[0] = split[0].substring(1, split[0].length());
                }
                if (split[1].startsWith("0")) {
                    split[1] = split[1].substring(1, split[1].length());
                }
                return split[0] + "." + split[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "今天";
    }

    /**
     * Takes the timestamp as a decimal string, and an empty or non-numeric value falls back to
     * 1月1日. The dot in the pattern only marks where to split, so 01月.08日 loses its zeros and the
     * dot to become 1月8日.
     */
    public static String getDateFormat(String times) {
        if (TextUtils.isEmpty(times)) {
            return "1月1日";
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月.dd日");
            String time = dateFormat.format(Long.valueOf(times));
            String[] split = String.valueOf(time).split("\\.");
            if (split[0].startsWith("0")) {
                split[0] = split[0].substring(1, split[0].length());
            }
            if (split[1].startsWith("0")) {
                split[1] = split[1].substring(1, split[1].length());
            }
            return split[0] + split[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1月1日";
    }

    /**
     * 是否为今天
     */
    private static boolean isToday(long millis) {
        // Compares calendar days by formatting both instants as yyyyMMdd, so any non-positive
        // input is never today.
        if (millis <= 0) {
            return false;
        } else {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            String now = dateFormat.format(date);
            String inputText = dateFormat.format(millis);
            if (inputText.equals(now)) {
                return true;
            }
        }
        return false;
    }
}
