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
        return null;
    }

    public static void setActivity(Activity activity) {
    }
}
