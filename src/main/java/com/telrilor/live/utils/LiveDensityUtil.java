/*
 * Converts density-independent pixels to pixels for the live screens.
 */
package com.telrilor.live.utils;

import android.content.Context;

public class LiveDensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
