/*
 * Uses on-screen view geometry to decide whether a layout lies in a frame's play zone, and to
 * score a view's visible share as a percent.
 */
package com.telrilor.library.utils;

import android.graphics.Rect;
import android.view.View;

public class ScreenUtils {//屏幕工具类

    public static int widthPixels = -1;

    private ScreenUtils() {
        throw new UnsupportedOperationException("oh, no!");
    }

    public static boolean isPlayRange(View streamLayout, View frame) {
        boolean is_play = false;
        if (streamLayout == null || frame == null) {
            return is_play;
        }
        int[] location = new int[2];
        streamLayout.getLocationOnScreen(location);
        int[] frame_location = new int[2];
        frame.getLocationOnScreen(frame_location);
        // With frame top 100, frame height 800 and layout height 400, the layout's top must lie
        // between -300 and 800.
        if (location[1] >= (frame_location[1] - streamLayout.getHeight()) && location[1] <= (frame_location[1] + frame.getHeight() - streamLayout.getHeight() / 4)) {
            is_play = true;
        }
        return is_play;
    }


    public static int isPlayCondition(View view) {
        if (view == null) return 0;
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        int visibleTop = rect.top;
        int visibleBottom = rect.bottom;
        if (visibleTop < 0 || visibleBottom == 0) {
            return 0;
        }
        int height = view.getHeight();
        // This holds the hidden height: height 200 with a visible rect from 50 to 200 gives 50, so
        // rate 0.25 and the result 75.
        float visibleHeight = height - visibleBottom + visibleTop;
        float rate = visibleHeight / height;
        rate = 1.0f - rate;
        return (int) (rate * 100);
    }

}
