/*
 * Stand-in for Volcengine TTSDK (com.pandora.common.env.Env): takes the app environment the video SDK
 * is set up with (application context, app id/name/region, crash handler); the stand-in engine
 * (com.ss.ttvideoengine.TTVideoEngine) has no use for it.
 */
package com.pandora.common.env;

import android.content.Context;

public class Env {
    public interface SdkContextEnv {
        Context getApplicationContext();

        Thread.UncaughtExceptionHandler getUncaughtExceptionHandler();

        String getAppID();

        String getAppName();

        String getAppRegion();
    }

    public static void setupSDKEnv(SdkContextEnv env) {
    }
}
