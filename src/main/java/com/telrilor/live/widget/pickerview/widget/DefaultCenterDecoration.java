/*
 * The lines above and below a live picker wheel's centre row: their defaults, set by the screen
 * (LiveBroadcastActivity). A number wheel draws one divider of this width on each side.
 */
package com.telrilor.live.widget.pickerview.widget;

import android.graphics.Rect;

public class DefaultCenterDecoration {

    public static int sDefaultLineWidth = 1;
    public static int sDefaultLineColor = 0xFF333333;
    public static Rect sDefaultMarginRect = new Rect();
}
