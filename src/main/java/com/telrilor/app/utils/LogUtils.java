/*
 * Log lines of the older code, under the tag "lyf" unless one is given.
 */
package com.telrilor.app.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        Log.e("lyf", String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i("lyf", String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
