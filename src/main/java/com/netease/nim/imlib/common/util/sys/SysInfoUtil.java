/*
 * Process-wide flag the launcher sets once the app's main task has started; the push click handler
 * reads it to choose between a deep link and opening the screen directly.
 */
package com.netease.nim.imlib.common.util.sys;

public class SysInfoUtil {
    public static boolean isAppStarted = false;
}
