/*
 * The app's UserInfoProvider for the NIM SDK and the IM screens: an account's profile as the SDK
 * holds it (null when unknown).
 */
package com.netease.nim.imlib.custom;

import android.content.Context;

import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class DefaultUserInfoProvider implements UserInfoProvider {
    private final Context context;

    public DefaultUserInfoProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public UserInfo getUserInfo(String account) {
        return NimUserInfoCache.getInstance().getUserInfo(account);
    }
}
