/*
 * Collects device queries: hiding the keyboard for an activity, the cached SDK level and the
 * version predicates built on it, build strings for version, model and brand, and the logged-in
 * mobile number from GlobalUser.
 */
package com.telrilor.library.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.telrilor.library.commons.bean.user.GlobalUser;

public class OsUtils {

    private static int mSdkVersion;

    public static void hideSoftInput(Activity activity) {
        // Any failure, such as an activity with no focused view, is caught and ignored, so the
        // call can leave the keyboard open without signalling it.
        try {
            InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean active = inputMgr.isActive();
            if (active) {
                // Hiding is attempted only when isActive reports the input method in use, and it
                // takes the window token from whichever view currently has focus.
                inputMgr.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * SDK_INT is read once into a static field and then reused. Synchronized makes the first read
     * and store atomic across threads, and because SDK_INT is always positive on a device, later
     * calls take the early return.
     */
    public static synchronized int getAndroidSDKVersion() {
        if (mSdkVersion > 0)
            return mSdkVersion;
        else {
            try {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                mSdkVersion = currentapiVersion;
            } catch (Throwable e) {
            }
            return mSdkVersion;
        }
    }


    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhotoNumber() {
        // Returns the mobile number stored on GlobalUser.INSTANCE, not a value read from the
        // device.
        return GlobalUser.INSTANCE.getLoginMobile();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Each predicate compares the cached level with a fixed API number. The named variants repeat
     * the numbered ones: isFroyoPlus matches isApi8Plus, and isKitKatPlus matches isApi19Plus.
     */
    public static boolean isApi8Plus() {
        return getAndroidSDKVersion() >= 8;
    }

    public static boolean isApi9Plus() {
        return getAndroidSDKVersion() >= 9;
    }

    public static boolean isApi11Plus() {
        return getAndroidSDKVersion() >= 11;
    }

    public static boolean isApi12Plus() {
        return getAndroidSDKVersion() >= 12;
    }

    public static boolean isApi14Plus() {
        return getAndroidSDKVersion() >= 14;
    }

    public static boolean isApi16Plus() {
        return getAndroidSDKVersion() >= 16;
    }
    public static boolean isApi17Plus() {
        return getAndroidSDKVersion() >= 17;
    }
    public static boolean isApi18Plus() {
        return getAndroidSDKVersion() >= 18;
    }
    public static boolean isApi19Plus() {
        return getAndroidSDKVersion() >= 19;
    }


    public static boolean isFroyoPlus() {
        return getAndroidSDKVersion() >= 8;
    }

    public static boolean isGingerbreadPlus() {
        return getAndroidSDKVersion() >= 9;
    }

    public static boolean isHoneycombPlus() {
        return getAndroidSDKVersion() >= 11;
    }

    public static boolean isHoneycombMR1Plus() {
        return getAndroidSDKVersion() >= 12;
    }

    public static boolean isJellyBeanPlus() {
        return getAndroidSDKVersion() >= 16;
    }

    public static boolean isJellyBeanMR1Plus() {
        return getAndroidSDKVersion() >= 17;
    }

    public static boolean isJellyBeanMR2Plus() {
        return getAndroidSDKVersion() >= 18;
    }

    public static boolean isKitKatPlus() {
        return getAndroidSDKVersion() >= 19;
    }



    /**
     * 是否是安卓4.2系统及高版本
     */
    public static boolean isAndroid4_2_or_plus() {
        return getAndroidSDKVersion() >= 17;
    }
}
