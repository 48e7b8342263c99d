/*
 * Uses reflection to reach a singleton inside the live-streaming SDK, read its listener field, and
 * put a plain PhoneStateListener there while the field is still null. A static flag, guarded by
 * the class lock, makes the work happen at most once per process. The flag is set once the patch
 * succeeds or an existing listener is found.
 */
package com.telrilor.live.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.util.Log;

import com.telrilor.library.utils.LogUtilsLib;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通过反射给腾讯直播 SDK 内部的电话状态监听字段预置一个空的 PhoneStateListener，
 * 字段已有值时不做处理。
 */
public final class LiteavTelephonyGuard {

    private static final String TAG = "LiteavTelephonyGuard";
    private static final String SDK_MGR_CLASS = "com.tencent.liteav.audio.impl.a";
    private static final String SDK_LISTENER_FIELD = "c";

    /**
     * Stays false when a lookup throws or the singleton is null, so a later call tries again.
     */
    private static boolean sApplied = false;

    private LiteavTelephonyGuard() {
    }

    public static synchronized void disableTelephonyListener(Context context) {
        if (sApplied || context == null) {
            return;
        }
        try {
            Class<?> sdkClass = Class.forName(SDK_MGR_CLASS);
            Method singleton = sdkClass.getDeclaredMethod("a");
            singleton.setAccessible(true);
            // The static method a is invoked with no receiver and returns the instance whose field
            // c gets patched.
            Object instance = singleton.invoke(null);
            if (instance == null) {
                return;
            }
            Field listenerField = sdkClass.getDeclaredField(SDK_LISTENER_FIELD);
            listenerField.setAccessible(true);
            Object current = listenerField.get(instance);
            if (current != null) {
                sApplied = true;
                LogUtilsLib.i(TAG, "sdk listener already registered, skip guard");
                return;
            }
            listenerField.set(instance, new PhoneStateListener());
            sApplied = true;
            LogUtilsLib.i(TAG, "liteav telephony listener disabled");
        } catch (Throwable error) {
            LogUtilsLib.e(TAG, "disableTelephonyListener failed: " + Log.getStackTraceString(error));
        }
    }
}
