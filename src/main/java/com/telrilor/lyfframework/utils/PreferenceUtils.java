/*
 * The framework's preferences (server time, H5 session), one file of the application.
 */
package com.telrilor.lyfframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrilor.library.base.BaseApplication;

public final class PreferenceUtils {

    private static final String NAME = "lyfframework";

    private PreferenceUtils() {
    }

    private static SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit() {
        return preferences().edit();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }
}
