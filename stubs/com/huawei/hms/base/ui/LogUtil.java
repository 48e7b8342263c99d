/*
 * Stand-in for Huawei HMS base (com.huawei.hms.base.ui.LogUtil): error log lines, to Android's log.
 */
package com.huawei.hms.base.ui;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
