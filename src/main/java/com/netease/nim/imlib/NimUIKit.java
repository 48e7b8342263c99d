/*
 * Entry point of the IM UI kit for the rest of the module: init (after the SDK has started), logout,
 * the current IM account and context, the user-info provider, and opening a team chat.
 */
package com.netease.nim.imlib;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.netease.nim.imlib.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public final class NimUIKit {

    /** 当前单聊的对方是不是好友（群发界面据此显示语音切换） */
    public static boolean isFriend;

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

    /**
     * 打开联系人选择器，选中的账号在 onActivityResult 的 ContactSelectActivity.RESULT_DATA 里
     */
    public static void startContactSelector(Context context, ContactSelectActivity.Option option, int requestCode) {
        ContactSelectActivity.startActivityForResult(context, option, requestCode);
    }

    /**
     * 从 fragment 打开联系人选择器，结果回到这个 fragment
     */
    public static void startContactSelector(Fragment fragment, Context context, ContactSelectActivity.Option option, int requestCode) {
        ContactSelectActivity.startActivityForResult(fragment, option, requestCode);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKitImpl.startTeamSession(context, teamId);
    }
}
