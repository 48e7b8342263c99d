package com.netease.nim.imlib.main.helper;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom notifications received while the app runs, newest last, kept for the screens that list
 * them.
 */
public class CustomNotificationCache {
    private static final CustomNotificationCache INSTANCE = new CustomNotificationCache();

    private final List<CustomNotification> notifications = new ArrayList<>();

    public static CustomNotificationCache getInstance() {
        return INSTANCE;
    }

    public synchronized void addCustomNotification(CustomNotification notification) {
        if (notification != null) {
            notifications.add(notification);
        }
    }
}
