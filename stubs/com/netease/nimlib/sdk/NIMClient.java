/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.NIMClient: config keeps the options and
 * logs the given account in (the SDK's auto-login), initSDK completes initialisation and tells the
 * SdkLifecycleObserver observers, getService hands out the in-memory services, getStatus tells whether
 * an account is logged in. No server is
 * contacted: messages, recent contacts, friends, teams, user infos and system messages live in this
 * process's memory.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.impl.SdkCore;
import com.netease.nimlib.sdk.impl.Services;

public class NIMClient {

    public static void config(Context context, LoginInfo info, SDKOptions options) {
        SdkCore.config(context, info == null ? null : info.getAccount(), options == null ? new SDKOptions() : options);
    }

    public static void initSDK() {
        SdkCore.initDone();
    }

    public static <T> T getService(Class<T> clazz) {
        return Services.get(clazz);
    }

    public static StatusCode getStatus() {
        return SdkCore.getAccount() == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        SdkCore.updateNotificationConfig(config);
    }

    public static void toggleNotification(boolean on) {
        SdkCore.toggleNotification(on);
    }

    public static void updateStrings(NimStrings strings) {
        SdkCore.updateStrings(strings);
    }
}
