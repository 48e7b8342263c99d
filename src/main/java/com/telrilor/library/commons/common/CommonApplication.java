/*
 * Application base offering separate setup steps that the app calls itself: ARouter
 * initialization, Tencent X5 WebView kernel setup, copying the current environment's endpoints
 * into HttpConfig, and a connectivity listener. The listener keeps isNetConnected current and
 * posts NetWorkStateChangeEvent codes, which the Common activity, fragment and dialog bases
 * consume in their netWorkChangeEvent handlers. None of these steps runs from onCreate here.
 */
package com.telrilor.library.commons.common;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.event.NetWorkStateChangeEvent;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.StringUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CommonApplication extends BaseApplication {
    /**
     * 是否联网
     */
    public boolean isNetConnected = true;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void initRoute() {
        ARouter.init(this);
    }

    /**
     * 初始化腾讯内核
     */
    public void initX5() {
        // Any exception during X5 setup is printed and swallowed, so the app carries on, but the
        // steps after the failing one are skipped.
        try {
            // The settings map is handed to QbSdk before initX5Environment, so these loader
            // options are already set when the environment initializes.
            HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(map);

            // These callbacks only log whether the X5 kernel or the system WebView was chosen; no
            // state is kept.
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                /**
                 *
                 * *重写 onViewInitFinished方法
                 * @param isX5 true:使用内核，false:使用系统
                 */
                @Override
                public void onViewInitFinished(boolean isX5) {
                    LogUtilsLib.d("initX5", " onViewInitFinished is " + isX5);
                }

                /**
                 *重写onCoreInitFinished 方法
                 */
                @Override
                public void onCoreInitFinished() {
                    LogUtilsLib.d("initX5", "onCoreInitFinished");
                }
            };
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {
                    LogUtilsLib.d("initX5", " onDownloadFinish  " + i);
                }

                @Override
                public void onInstallFinish(int i) {
                    LogUtilsLib.d("initX5", " onInstallFinish  " + i);
                }

                @Override
                public void onDownloadProgress(int i) {
                    LogUtilsLib.d("initX5", " onDownloadProgress  " + i);
                }
            });

            QbSdk.initX5Environment(this, cb);
            // When the Chromium version read from the user agent is 89 or higher, X5 is turned off
            // in favour of the system WebView. The check always runs on the main thread: inline if
            // the caller is already on it, otherwise posted to a main-looper Handler, in which
            // case it runs after initX5 has returned.
            Runnable r = () -> {
                if (StringUtils.getChromiumVersionFromUA(this) >= 89) {
                    QbSdk.forceSysWebView();
                }
            };
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                r.run();
            } else {
                new Handler(Looper.getMainLooper()).post(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化网络配置信息
     */
    public void initConfig() {
        SCHEME = "lyf";//协议头
        HttpConfig.BASE_URL = EvnConstants.CurrentEvn.BASEURL;
        HttpConfig.OpenApi = EvnConstants.CurrentEvn.OPENAPI;
        HttpConfig.OpenPayApi = EvnConstants.CurrentEvn.OPENPAYAPI;
        HttpConfig.H5URL = EvnConstants.CurrentEvn.H5URL;
        HttpConfig.H5_YQZ_URL = EvnConstants.CurrentEvn.H5_YQZ_URL;
        HttpConfig.isDebug = false;
        HttpConfig.URL_CACHE = getExternalCacheDir().getAbsolutePath();
        LogUtilsLib.debug(HttpConfig.isDebug);
        // Appending the environment key gives each environment a distinct PREFERENCE_NAME.
        PreferencesUtils.PREFERENCE_NAME = HttpConfig.USER_CONFIG + EvnConstants._currentEvn;
    }

    /**
     * 监听网络状态
     */
    public void netWorkChangeListener() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (cm != null) {
                // A default NetworkRequest reports each matching network separately: onAvailable
                // posts 101 and onLost posts 100. isNetConnected therefore reflects the latest
                // event, not a count of connected networks. The callbacks arrive off the main
                // thread, and the subscribers' ThreadMode.MAIN moves the handling onto it.
                cm.requestNetwork(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        isNetConnected = true;
                        EventBus.getDefault().post(new NetWorkStateChangeEvent(101));
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        isNetConnected = false;
                        EventBus.getDefault().post(new NetWorkStateChangeEvent(100));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
