/*
 * Time helpers of the video player.
 */
package com.telrilor.library.utils;

public class TimeUtils {

    /**
     * How far current is into duration, in whole percent 0..100 (0 without a duration).
     */
    public static int timeToPercent(long current, long duration) {
        if (duration <= 0) {
            return 0;
        }
        long percent = current * 100 / duration;
        return (int) Math.max(0, Math.min(100, percent));
    }
}
