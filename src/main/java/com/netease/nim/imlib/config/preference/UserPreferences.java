/*
 * The IM module's stored user settings: the status-bar notification config, kept as JSON in the
 * module's preference file (defaults until one is saved).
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

    private static SharedPreferences getSharedPreferences() {
        return IMCache.getContext().getSharedPreferences("IM_UserPreferences", Context.MODE_PRIVATE);
    }
}
