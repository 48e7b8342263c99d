/*
 * Sizes of the IM's windows: dp to pixels on this screen.
 */
package com.netease.nim.imlib.util;

import android.content.Context;

public class StatusBarUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
