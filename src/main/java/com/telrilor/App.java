/*
 * The application: sets up what the screens expect before the first one opens (app context for
 * the utils and toasts, the preference file and server addresses of the current environment, the cached home
 * page, ARouter and its route table, the link-to-route map, the network listener, the IM configuration). The SDKs that
 * may only start once the user accepted the privacy terms (AMap location and search, X5 web kernel, IM, the tracker) start
 * in initOtherSDK: here when the terms were accepted on an earlier run, else from the splash
 * screen's privacy dialog.
 */
package com.telrilor;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;
import com.hjq.toast.Toaster;
import com.telrilor.home6.mvp.Home6Cache;
import com.telrilor.app.LYFApplication;
import com.telrilor.library.commons.router.MappingPath;
import com.telrilor.library.commons.router.RouteTable;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.Utils;

public class App extends LYFApplication {

    private boolean otherSDKInited = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        Toaster.init(this);
        initConfig();
        // 首页缓存（上次的首页数据，先展示）
        Home6Cache.init();
        RouteTable.register();
        initRoute();
        MappingPath.initMaping();
        MappingPath.initFragmentPath();
        netWorkChangeListener();
        IMChatService imChatService = getIMChatService();
        if (imChatService != null) {
            imChatService.configIM(this);
        }
        // 已同意过隐私协议（同 DotInit 的判断）
        boolean agreed = PreferencesUtils.getBoolean("user_privacy_key1", false)
                && PreferencesUtils.getInt("user_privacy_key_version", 10) >= 10;
        if (agreed) {
            initOtherSDK();
        }
    }

    /**
     * 同意隐私协议后才初始化的 SDK
     */
    public void initOtherSDK() {
        if (otherSDKInited) {
            return;
        }
        otherSDKInited = true;
        // 高德定位与搜索：隐私协议已展示并同意（此前其客户端不可创建）
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        initX5();
        IMChatService imChatService = getIMChatService();
        if (imChatService != null) {
            imChatService.initIM();
        }
        // 首次取得打点服务时其 init 启动打点任务
        ARouter.getInstance().build("/library/DotServiceImpl").navigation();
    }

    private IMChatService getIMChatService() {
        Object service = ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
        return service instanceof IMChatService ? (IMChatService) service : null;
    }
}
