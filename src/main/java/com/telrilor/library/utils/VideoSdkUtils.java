/*
 * Initialises the video playback SDK. The one-argument init gathers identity values from the
 * current environment constants into an AppInfo and delegates to the two-argument init. That
 * method registers the SDK environment, loads the license, passes the app info to the engine,
 * configures a disk cache and finally starts the data loader. The steps run in that order, with
 * the environment set up before any license or engine call.
 */
package com.telrilor.library.utils;

import android.content.Context;

import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.config.RunningEnv;
import com.pandora.common.env.Env;
import com.pandora.ttlicense2.LicenseManager;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 播放器初始化
 */

public class VideoSdkUtils {

    /**
     * Immutable bundle of the identity values handed both to the SDK environment callbacks and to
     * the engine's app-info map.
     */
    public static class AppInfo {
        public final int appId;
        public final String appName;
        public final String appChannel;
        public final String appVersion;
        public final String region;
        public final String licensePath;

        public AppInfo(int appId, String appName, String appChannel, String appVersion, String region, String licensePath) {
            this.appId = appId;
            this.appName = appName;
            this.appChannel = appChannel;
            this.appVersion = appVersion;
            this.region = region;
            this.licensePath = licensePath;
        }
    }

    public static void init(Context context) {
        TTVideoEngineLog.turnOn(0, 0);
        // The license file path is resolved inside the directory returned by
        // AssetUtils.cacheAssets for this context.
        final AppInfo appInfo = new AppInfo(EvnConstants.CurrentEvn.VIDEO_APPID, EvnConstants.CurrentEvn.VIDEO_APPNAME, EvnConstants.CurrentEvn.VIDEO_APPCHANNEL, RunningEnv.APP_VERSION, EvnConstants.CurrentEvn.VIDEO_REGION, new File(AssetUtils.cacheAssets(context), "telrilor_license.lic").getAbsolutePath());
        init(context, appInfo);
    }

    /**
     * 视频播放SDK初始化
     */
    public static void init(final Context context, AppInfo appInfo) {
        Env.setupSDKEnv(new Env.SdkContextEnv() {
            @Override
            public Context getApplicationContext() {
                // Returning the application context means the SDK never holds on to the caller's
                // Activity or Service.
                return context.getApplicationContext();
            }

            @Override
            public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
                return new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                    }
                };
            }

            @Override
            public String getAppID() {
                return String.valueOf(appInfo.appId);
            }

            @Override
            public String getAppName() {
                return appInfo.appName;
            }

            @Override
            public String getAppRegion() {
                return appInfo.region;
            }
        });

        // 请勿开启线上环境
        LicenseManager.turnOnLogcat(false);
        LicenseManager.init(context);
        LicenseManager.getInstance().addLicense("assets:///telrilor_license.lic", null);

        Map appInfoData = new HashMap();
        appInfoData.put("appname", appInfo.appName);
        // appid goes in as an Integer while the other entries are strings, matching the AppInfo
        // field types.
        appInfoData.put("appid", appInfo.appId);
        appInfoData.put("appchannel", appInfo.appChannel);
        appInfoData.put("region", appInfo.region);
        appInfoData.put("appversion", appInfo.appVersion);
        TTVideoEngine.setAppInfo(context.getApplicationContext(), appInfoData);
        TTVideoEngine.initAppLog();

        //缓存支持定义磁盘缓存的路径。
        File cacheDir = new File(context.getCacheDir(), "video_cache");
        if (!cacheDir.exists()) {
            // The video_cache folder sits under the app's private cache directory, which the
            // system may clear, so it is recreated on any init that finds it missing.
            cacheDir.mkdirs();
        }
        TTVideoEngine.setStringValue(0, cacheDir.getAbsolutePath());

        //设置缓存的最大占用空间Bytes
        int cacheSize = 300 * 1024 * 1024;
        TTVideoEngine.setIntValue(1, cacheSize);

        int preloadSelect = 1;
        TTVideoEngine.setIntValue(9008, preloadSelect);

        //启动数据加载器
        try {
            // The data loader starts only after the cache path and size are set; a failure to
            // start is printed and init still returns normally.
            TTVideoEngine.startDataLoader(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
