/*
 * Taps of the user screens: isFastClick is true for a tap that follows the one before within half a
 * second, so one gesture opens a page once; the library's RunningEnv keeps that check for the app.
 */
package com.telrilor.user.utils;

import com.telrilor.library.config.RunningEnv;

public class SystemUtils {

    public static boolean isFastClick() {
        return RunningEnv.isFastDoubleClick();
    }
}
