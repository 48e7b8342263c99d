/*
 * Builds the SDKOptions that InitIM.config hands to NIMClient.config. They cover the app key, the
 * status-bar notification config, the storage root, thumbnails, the user info provider, read
 * receipts, logging and vendor push settings. asyncInitSDK is turned on, and InitIM waits for the
 * main-process init result before running its own setup. As a side effect, building the options
 * also caches the notification config in IMCache.
 */
package com.netease.nim.imlib;

import android.content.Context;

import com.telrilor.library.storage.AppStoragePaths;
import com.netease.nim.imlib.config.preference.UserPreferences;
import com.netease.nim.imlib.custom.DefaultUserInfoProvider;
import com.netease.nim.imlib.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;

public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context, String appKey) {
        SDKOptions options = new SDKOptions();

        options.appKey = appKey;

        // 通知栏配置
        options.statusBarNotificationConfig = initStatusBarNotificationConfig();

        // 配置APP保存图片/语音/文件/log等数据的目录
        options.sdkStorageRootPath = AppStoragePaths.externalFilesSubDir(context, "nim").getAbsolutePath();

        // 配置数据库加密秘钥
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小，参见MsgViewHolderThumbBase
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        options.userInfoProvider = new DefaultUserInfoProvider(context);

        // 开启会话已读回执
        options.sessionReadAck = true;

        // 撤回消息计入未读数
        options.shouldConsiderRevokedMessageUnreadCount = true;

        // 使用 GIF 表情
        options.animatedImageThumbnailEnabled = true;

        // 关闭唤醒
        options.disableAwake = true;

        // 关闭 Manifest 配置检查
        options.checkManifestConfig = false;

        // 日志开关
        options.consoleLogEnabled = false;
        //推送配置
        options.mixPushConfig = buildMixPushConfig();
        options.asyncInitSDK = true;
        return options;
    }

    /**
     * 读取通知栏配置并缓存
     */
    private static StatusBarNotificationConfig initStatusBarNotificationConfig() {
        // The config read from preferences is cached in IMCache, so IMCache.getNotificationConfig
        // returns null until getSDKOptions has run. The same object is then written back to
        // preferences.
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        IMCache.setNotificationConfig(statusBarNotificationConfig);
        UserPreferences.setStatusConfig(statusBarNotificationConfig);
        return statusBarNotificationConfig;
    }

    //配置厂商相关，第三方推送的SDK需要配置以下信息
    private static MixPushConfig buildMixPushConfig() {
        // The vendor ids, keys and certificate names set here go to the SDK's mixed push; vivo and
        // Honor get only a certificate name.
        MixPushConfig config = new MixPushConfig();
        //小米
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "xiaomipush1";//小米推送证书
        //华为
        config.hwAppId = "YOUR_HUAWEI_APP_ID";
        config.hwCertificateName = "Huaweipush";//华为推送证书
        //魅族
        config.mzAppId = "YOUR_MEIZU_APP_ID";
        config.mzAppKey = "YOUR_MEIZU_APP_KEY";
        config.mzCertificateName = "meipush1";//魅族推送证书
        //OPPO
        config.oppoAppId = "YOUR_OPPO_APP_ID";
        config.oppoAppKey = "YOUR_OPPO_APP_KEY";
        config.oppoAppSercet = "YOUR_OPPO_APP_SECRET";
        config.oppoCertificateName = "OppoPush";//OPPO推送证书
        //vivo
        config.vivoCertificateName = "VivoPush";//VIVO推送证书
        //荣耀
        config.honorCertificateName = "HonorPush";
        return config;
    }
}
