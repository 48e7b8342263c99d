package com.caldenex.beacon;

/**
 * Listener will receive notification from NotificationCenter object
 */
public interface NotificationListener {
    void onGetNotifications(Notification[] notifications, Throwable error);
}
