/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's notification settings: the small icon of
 * its status-bar notifications.
 */
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
    public int notificationSmallIconId;
}
