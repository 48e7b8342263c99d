/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out the sign-in platforms by name.
 * No sign-in service can be had here: a platform's authorization is always cancelled.
 */
package cn.sharesdk.framework;

import android.app.Activity;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (QQ.NAME.equals(name)) {
            return new QQ();
        }
        if (cn.sharesdk.tencent.qzone.QZone.NAME.equals(name)) {
            return new cn.sharesdk.tencent.qzone.QZone();
        }
        if (cn.sharesdk.wechat.moments.WechatMoments.NAME.equals(name)) {
            return new cn.sharesdk.wechat.moments.WechatMoments();
        }
        if (cn.sharesdk.system.text.ShortMessage.NAME.equals(name)) {
            return new cn.sharesdk.system.text.ShortMessage();
        }
        return null;
    }

    public static void setActivity(Activity activity) {
    }

    /** A platform's settings (app id, mini program): kept, though no platform can be reached. */
    public static void setPlatformDevInfo(String platform, java.util.HashMap<String, Object> info) {
        DEV_INFO.put(platform, info);
    }

    private static final java.util.Map<String, java.util.HashMap<String, Object>> DEV_INFO = new java.util.concurrent.ConcurrentHashMap<>();
}
