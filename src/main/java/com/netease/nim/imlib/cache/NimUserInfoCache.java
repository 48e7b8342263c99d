/*
 * The IM module's view of user profiles: the SDK's local profiles, the display name of an account
 * (friend alias, else nickname, else the account itself), the friends' profiles, and lookups that
 * fall back to fetching from the SDK when no local profile exists.
 */
package com.netease.nim.imlib.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;

public class NimUserInfoCache {
    private static final String SYSTEM_ACCOUNT = "desmart4";

    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    /**
     * 本地的用户资料，没有时为 null
     */
    public NimUserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * 好友的备注名，没有时为 null
     */
    public String getAlias(String account) {
        Friend friend = FriendDataCache.getInstance().getFriendByAccount(account);
        return friend == null ? null : friend.getAlias();
    }

    /**
     * 显示名：好友备注 > 昵称 > 账号
     */
    public String getUserDisplayNameEx(String account) {
        String alias = getAlias(account);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        NimUserInfo userInfo = getUserInfo(account);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        }
        return account == null ? "" : account;
    }

    /**
     * 昵称，没有资料时为账号
     */
    public String getUserName(String account) {
        NimUserInfo userInfo = getUserInfo(account);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        }
        return account;
    }

    public String getUserDisplayName(String account) {
        return getUserDisplayNameEx(account);
    }

    /**
     * 系统通知账号（好友和入群的通知、转账的系统消息都从它发出）的会话
     */
    public boolean isSystemMsg(String account) {
        return SYSTEM_ACCOUNT.equals(account);
    }

    /**
     * 本地有资料的好友
     */
    public List<NimUserInfo> getAllUsersOfMyFriend() {
        List<String> accounts = NIMClient.getService(FriendService.class).getFriendAccounts();
        if (accounts == null || accounts.isEmpty()) {
            return Collections.emptyList();
        }
        return NIMClient.getService(UserService.class).getUserInfoList(accounts);
    }

    public void getUserInfoFromLocalOrRemote(String account, RequestCallback<NimUserInfo> callback) {
        NimUserInfo userInfo = getUserInfo(account);
        if (userInfo != null) {
            if (callback != null) {
                callback.onSuccess(userInfo);
            }
            return;
        }
        getUserInfoFromRemote(account, callback);
    }

    /**
     * 向服务器取资料；账号不存在时回调 onSuccess(null)
     */
    public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> users) {
                        if (callback != null) {
                            callback.onSuccess(users == null || users.isEmpty() ? null : users.get(0));
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) {
                            callback.onException(exception);
                        }
                    }
                });
    }
}
