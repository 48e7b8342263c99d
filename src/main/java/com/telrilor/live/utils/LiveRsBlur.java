/*
 * Blurs a picture for a live room's background: shrinks it and draws it back at full size, which
 * smears its detail.
 */
package com.telrilor.live.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class LiveRsBlur {

    private static final int SHRINK = 16;

    public static Bitmap rsBlur(Context context, Bitmap source) {
        int width = Math.max(1, source.getWidth() / SHRINK);
        int height = Math.max(1, source.getHeight() / SHRINK);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
