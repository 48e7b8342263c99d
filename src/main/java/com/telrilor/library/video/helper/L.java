/*
 * Log lines of the video player, all under the tag "SuVideoView".
 */
package com.telrilor.library.video.helper;

import android.util.Log;

public class L {

    private static final String TAG = "SuVideoView";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
