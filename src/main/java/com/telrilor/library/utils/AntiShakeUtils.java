/*
 * Rejects repeated taps on the same view within a short time.
 */
package com.telrilor.library.utils;

import android.view.View;

public class AntiShakeUtils {

    private static final long INTERNAL_TIME = 300;
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;
    private static View lastView;

    /**
     * True when this view was already tapped less than 300 ms ago; the tap is then to be ignored.
     */
    public static boolean isInvalidClick(View target) {
        return isInvalidClick(target, INTERNAL_TIME);
    }

    /** As isInvalidClick(View), with the interval in ms that a repeated tap is dropped within. */
    public static boolean isInvalidClick(View target, long interval) {
        long now = System.currentTimeMillis();
        boolean sameView = target == lastView && (target == null || target.getId() == lastViewId);
        if (sameView && now - lastClickTime < interval) {
            return true;
        }
        lastView = target;
        lastViewId = target == null ? View.NO_ID : target.getId();
        lastClickTime = now;
        return false;
    }
}
