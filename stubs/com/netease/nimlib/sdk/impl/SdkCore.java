/*
 * Stand-in for the NetEase NIM SDK's internal core: the in-memory state behind NIMClient (context,
 * options, the logged-in account, whether init has completed) and the main-thread hand-off every
 * callback and observer of the SDK goes through. There is no server: every service answers from
 * this process's memory.
 */
package com.netease.nimlib.sdk.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public final class SdkCore {
    static Context context;
    static SDKOptions options;
    static NimStrings strings;
    /** 当前登录的账号，未登录为 null */
    static String account;
    static boolean mainProcessInitDone;
    static StatusBarNotificationConfig notificationConfig;
    /** 是否在通知栏提醒新消息 */
    static boolean notificationOn = true;

    private static Handler mainHandler;

    private SdkCore() {
    }

    public static void config(Context ctx, String loginAccount, SDKOptions sdkOptions) {
        context = ctx == null ? null : ctx.getApplicationContext();
        options = sdkOptions;
        // 有登录信息时 SDK 自动登录
        account = loginAccount;
    }

    public static void updateStrings(NimStrings nimStrings) {
        strings = nimStrings;
    }

    public static void updateNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static NimStrings getStrings() {
        return strings;
    }

    public static String getAccount() {
        return account;
    }

    static void setAccount(String loginAccount) {
        account = loginAccount;
    }

    public static void initDone() {
        mainProcessInitDone = true;
        LifecycleServiceImpl.INSTANCE.notifyInit(true);
    }

    /** 在主线程执行（SDK 的回调和通知都在主线程） */
    static void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
