/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.SDKOptions: the options handed to
 * NIMClient.config. The in-memory stand-in keeps them; appKey and sdkStorageRootPath are the ones
 * it reads.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public String appKey;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public String databaseEncryptKey;
    public boolean preloadAttach = true;
    public int thumbnailSize;
    public UserInfoProvider userInfoProvider;
    public boolean sessionReadAck;
    public boolean shouldConsiderRevokedMessageUnreadCount;
    public boolean animatedImageThumbnailEnabled;
    public boolean disableAwake;
    public boolean checkManifestConfig = true;
    public boolean consoleLogEnabled = true;
    public MixPushConfig mixPushConfig;
    public boolean asyncInitSDK;
}
