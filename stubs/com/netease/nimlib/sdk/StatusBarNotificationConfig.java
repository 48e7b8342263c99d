/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.StatusBarNotificationConfig: how new
 * messages are announced in the status bar (ring, vibration, quiet hours). The stand-in shows no
 * notifications; the app stores and reads the config through its own preferences.
 */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    /** 免打扰开关 */
    public boolean downTimeToggle = false;
    public String downTimeBegin = "22:00";
    public String downTimeEnd = "08:00";
    /** 通知栏不显示消息内容 */
    public boolean hideContent = false;
}
