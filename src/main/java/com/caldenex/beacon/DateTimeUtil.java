/*
 * Parses the cloud's UTC timestamps into Date objects through one shared SimpleDateFormat,
 * returning null instead of throwing when a string is missing or malformed.
 */
package com.caldenex.beacon;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A Helper able to parse date from proximity cloud
 */
class DateTimeUtil {
    private static final String TAG = DateTimeUtil.class.getSimpleName();

    private static SimpleDateFormat sServerDateFormat;

    static {
        // The pattern needs milliseconds and a literal Z, so a string without the .SSS part, or
        // with an offset such as +08:00, fails to parse.
        sServerDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The quoted Z is matched as plain text, not read as a zone, so UTC is set here for the
        // time to be read as UTC.
        sServerDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static Date now() {
        return new Date();
    }

    /**
     * 仅适用于解析proximity cloud 返回回来的日期
     * @param str
     * @return
     */
    public static Date parseServerDate(String str) {
        Date result = null;
        // Null and empty strings return null without logging.
        if (str != null && !str.equals("")) {
            try {
                result = sServerDateFormat.parse(str);
            } catch (ParseException ex) {
                Log.e(TAG, "parse exception", ex);
            }
        }
        return result;
    }
}
