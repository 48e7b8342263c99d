/*
 * Taps of the user screens: isFastClick is true for a tap that follows the one before within half a
 * second, so one gesture opens a page once.
 */
package com.telrilor.user.utils;

import android.os.SystemClock;

public class SystemUtils {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
