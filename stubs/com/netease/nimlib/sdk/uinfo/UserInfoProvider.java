/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.uinfo.UserInfoProvider: the app's source
 * of display info (name, avatar) for an account.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
