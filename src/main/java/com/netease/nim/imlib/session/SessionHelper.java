/*
 * Session entry of the IM module: opens a one-to-one or team chat, and init, which JurisdictionButton
 * runs again once the feature switches are known. The chat screens' customisations are registered by
 * those screens, which are not in the build yet, so init has nothing to set up so far.
 */
package com.netease.nim.imlib.session;

import android.content.Context;

import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class SessionHelper {

    public static void init() {
        // 会话界面的定制在会话页面加入构建时注册
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKitImpl.startP2PSession2(context, account, null);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }

    /**
     * 打开单聊并定位到 anchor 这条消息
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        NimUIKitImpl.startP2PSession2(context, account, anchor);
    }

    public static void startTeamSession(Context context, String teamId, IMMessage anchor) {
        NimUIKitImpl.startTeamSession(context, teamId, anchor);
    }
}
