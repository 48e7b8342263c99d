package com.alibaba.wxlib.util;

import android.content.Context;

/** Stand-in for OpenIM's process helper (see com.alibaba.mobileim.YWIMKit): one process here, the main one. */
public class SysUtil {

    private static Context application;

    public static void setApplication(Context context) {
        application = context.getApplicationContext();
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }

    public static boolean isMainProcess() {
        return true;
    }
}
