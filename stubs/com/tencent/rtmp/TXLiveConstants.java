/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.TXLiveConstants: the render modes the code sets.
 */
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
}
