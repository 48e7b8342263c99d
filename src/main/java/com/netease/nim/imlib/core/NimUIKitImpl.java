/*
 * The IM UI kit's state behind NimUIKit: the user-info provider set up by init (and dropped again at
 * logout, which also logs out of the NIM SDK), the optional custom push-content provider, and opening
 * a one-to-one or team chat. The chat screens are reached through
 * their routes; the IM part registers them.
 */
package com.netease.nim.imlib.core;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.constants.ARoutePath;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.contact.ContactEventListener;
import com.netease.nim.imlib.custom.DefaultUserInfoProvider;
import com.netease.nim.imlib.plugin.LocationProvider;
import com.netease.nim.imlib.plugin.CustomPushContentProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nim.imlib.session.NimDemoLocationProvider;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public final class NimUIKitImpl {
    /** 群聊会话页的路由 */
    private static final String TEAM_SESSION_PATH = "/im/TeamMessageActivity";
    private static final String EXTRA_ANCHOR = "anchor";
    /** 会话页读会话 id 的键（BaseMessageActivity、MessageFragment） */
    private static final String EXTRA_SESSION_UID = "UID";

    private static UserInfoProvider userInfoProvider;
    private static CustomPushContentProvider customPushContentProvider;

    private NimUIKitImpl() {
    }

    public static void init() {
        userInfoProvider = new DefaultUserInfoProvider(getContext());
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        userInfoProvider = null;
    }

    public static Context getContext() {
        return IMCache.getContext();
    }

    /**
     * 云信账号即会员 id
     */
    public static String getAccount() {
        return IMCache.getAccount();
    }

    public static UserInfoProvider getUserInfoProvider() {
        if (userInfoProvider == null) {
            init();
        }
        return userInfoProvider;
    }

    /** 点联系人：和他单聊 */
    private static final ContactEventListener contactEventListener =
            (context, account, source) -> startP2PSession2(context, account, null);

    /** 选位置、看位置：高德地图的页面 */
    private static LocationProvider locationProvider = new NimDemoLocationProvider();

    public static ContactEventListener getContactEventListener() {
        return contactEventListener;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    /**
     * 打开单聊，anchor 为要定位到的消息（可为 null）
     */
    public static void startP2PSession2(Context context, String account, IMMessage anchor) {
        ARouter.getInstance().build(ARoutePath.im.P2PMessageActivity)
                .withString(EXTRA_SESSION_UID, account)
                .withSerializable(EXTRA_ANCHOR, anchor)
                .withSerializable("customization", SessionHelper.getP2pCustomization(account))
                .navigation(context);
    }

    public static void startTeamSession(Context context, String teamId) {
        startTeamSession(context, teamId, null);
    }

    public static void startTeamSession(Context context, String teamId, IMMessage anchor) {
        ARouter.getInstance().build(TEAM_SESSION_PATH)
                .withString(EXTRA_SESSION_UID, teamId)
                .withSerializable(EXTRA_ANCHOR, anchor)
                .withSerializable("customization", SessionHelper.getTeamCustomization())
                .navigation(context);
    }
}
