/*
 * Gates Android logging behind one static switch and a default tag, both shared across the
 * process; debug replaces both, and every level method forwards the default tag when none is
 * given.
 */
package com.telrilor.library.utils;

import android.text.TextUtils;
import android.util.Log;

import com.telrilor.library.config.HttpConfig;

public class LogUtilsLib {
    private static boolean isLogEnable = true;
    private static String tag = HttpConfig.HttpLogTAG;



    public static void debug(boolean isLogEnable) {
        debug(tag, isLogEnable);
    }

    public static void debug(String tag, boolean isLogEnable) {
        // Changing the tag here also changes it for every later single-argument call.
        LogUtilsLib.tag = tag;
        LogUtilsLib.isLogEnable = isLogEnable;
    }

    public static void v(String msg) {
        v(tag, msg);
    }

    public static void v(String tag, String msg) {
        // TextUtils.isEmpty treats null and empty alike, so a missing tag or message is silently
        // dropped rather than logged.
        if (isLogEnable && (!TextUtils.isEmpty(tag)) && (!TextUtils.isEmpty(msg))) {
            Log.v(tag, msg);
        }
    }

    public static void d(String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isLogEnable && (!TextUtils.isEmpty(tag)) && (!TextUtils.isEmpty(msg))) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        i(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isLogEnable && (!TextUtils.isEmpty(tag)) && (!TextUtils.isEmpty(msg))) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        w(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isLogEnable && (!TextUtils.isEmpty(tag)) && (!TextUtils.isEmpty(msg))) {
            Log.w(tag, msg);
        }
    }

    public static void e(String msg) {
        e(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isLogEnable && (!TextUtils.isEmpty(tag)) && (!TextUtils.isEmpty(msg))) {
            Log.e(tag, msg);
        }
    }
    public static void printStackTrace(Throwable throwable) {
        // Stack traces follow the same switch but ignore the tag, printing through
        // Throwable.printStackTrace.
        if (isLogEnable&&throwable!=null) {
            throwable.printStackTrace();
        }
    }
}
