/*
 * The framework's log lines, written through the library's switchable log.
 */
package com.telrilor.lyfframework.utils;

import com.telrilor.library.utils.LogUtilsLib;

public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        LogUtilsLib.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtilsLib.e(tag, msg);
    }
}
