/*
 * The IM module's log: UI events under the "ui" tag.
 */
package com.netease.nim.imlib.common.util.log;

import android.util.Log;

public class LogUtil {
    public static void ui(String msg) {
        Log.i("ui", msg);
    }
}
