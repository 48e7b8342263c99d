/*
 * Device facts of the older code: the install's UUID, the SDK level, Flyme, and the event count
 * hook (no analytics service here: counting only logs).
 */
package com.telrilor.app.utils;

import android.content.Context;
import android.os.Build;

import com.telrilor.lyfframework.utils.PreferenceUtils;

import java.util.UUID;

public class SystemUtils {

    /** One UUID per install, kept in the preferences. */
    public static String getUUid() {
        String uuid = PreferenceUtils.getString("device_uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtils.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    public static int getOSVersionSDKINT() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static void umCount(Context context, String event) {
        android.util.Log.i("umCount", event);
    }
}
