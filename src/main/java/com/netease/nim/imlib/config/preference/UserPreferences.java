/*
 * The IM module's stored user settings: the status-bar notification config, kept as JSON in the
 * module's preference file (defaults until one is saved), and the switches of the notification
 * settings (no-disturb, ignoring call invitations, friend requests needing validation).
 */
package com.netease.nim.imlib.config.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nim.imlib.IMCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class UserPreferences {
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";
    private static final String KEY_DOWN_TIME_TOGGLE = "down_time_toggle";
    private static final String KEY_AV_IGNORE = "KEY_AV_IGNORE";
    private static final String KEY_ADD_FRIEND_IGNORE = "KEY_ADD_FRIEND_IGNORE";

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                StatusBarNotificationConfig config = new Gson().fromJson(json, StatusBarNotificationConfig.class);
                if (config != null) {
                    return config;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new StatusBarNotificationConfig();
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, new Gson().toJson(config)).apply();
    }

    public static void setDownTimeToggle(boolean on) {
        getSharedPreferences().edit().putBoolean(KEY_DOWN_TIME_TOGGLE, on).apply();
    }

    public static void setAvIgnore(boolean ignore) {
        getSharedPreferences().edit().putBoolean(KEY_AV_IGNORE, ignore).apply();
    }

    public static boolean getAvIgnore() {
        return getSharedPreferences().getBoolean(KEY_AV_IGNORE, false);
    }

    public static void setAddFriendIgnore(boolean ignore) {
        getSharedPreferences().edit().putBoolean(KEY_ADD_FRIEND_IGNORE, ignore).apply();
    }

    public static boolean getAddFriendIgnore() {
        return getSharedPreferences().getBoolean(KEY_ADD_FRIEND_IGNORE, false);
    }

    private static SharedPreferences getSharedPreferences() {
        return IMCache.getContext().getSharedPreferences("IM_UserPreferences", Context.MODE_PRIVATE);
    }
}
