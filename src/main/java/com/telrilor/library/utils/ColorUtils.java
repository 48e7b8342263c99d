/*
 * Parses colour strings sent by the server and blends alpha into colours.
 */
package com.telrilor.library.utils;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public class ColorUtils {

    /**
     * Parses "#RRGGBB" or "#AARRGGBB" (the "#" may be missing); white when it can't be parsed.
     */
    public static int getColorByStr(String colorStr) {
        return getColorByStr(colorStr, Color.WHITE);
    }

    /**
     * Parses like getColorByStr(String); when that fails, defaultColor is used: either a colour
     * value, or a colour resource id of this app (R.color.x), which is then resolved.
     */
    public static int getColorByStr(String colorStr, int defaultColor) {
        if (!TextUtils.isEmpty(colorStr)) {
            String s = colorStr.trim();
            if (!s.startsWith("#")) {
                s = "#" + s;
            }
            try {
                return Color.parseColor(s);
            } catch (IllegalArgumentException e) {
                // falls back below
            }
        }
        if ((defaultColor >>> 24) == 0x7f) {
            try {
                return ContextCompat.getColor(Utils.getApp(), defaultColor);
            } catch (Exception e) {
                // not a resource: a colour with alpha 0x7f
            }
        }
        return defaultColor;
    }

    /**
     * baseColor with its alpha set to alpha (0..1) of full opacity.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return (a << 24) | (baseColor & 0x00ffffff);
    }
}
