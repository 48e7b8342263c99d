/*
 * Entry point of the IM UI kit for the rest of the module: init (after the SDK has started), logout,
 * the current IM account and context, the user-info provider, and opening a team chat.
 */
package com.netease.nim.imlib;

import android.content.Context;

import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public final class NimUIKit {

    private NimUIKit() {
    }

    public static void init() {
        NimUIKitImpl.init();
    }

    /**
     * 云信登出
     */
    public static void logout() {
        NimUIKitImpl.logout();
    }

    public static String getAccount() {
        return NimUIKitImpl.getAccount();
    }

    public static Context getContext() {
        return NimUIKitImpl.getContext();
    }

    public static UserInfoProvider getUserInfoProvider() {
        return NimUIKitImpl.getUserInfoProvider();
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKitImpl.startTeamSession(context, teamId);
    }
}
