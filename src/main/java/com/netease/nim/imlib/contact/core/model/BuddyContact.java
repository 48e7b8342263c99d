/*
 * A friend (or any IM user) as a contact row: the name the user shows, the avatar and phone of the
 * profile.
 */
package com.netease.nim.imlib.contact.core.model;

import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class BuddyContact implements IContact {
    private final String account;

    public BuddyContact(String account) {
        this.account = account;
    }

    @Override
    public String getContactId() {
        return account;
    }

    @Override
    public int getContactType() {
        return TYPE_FRIEND;
    }

    @Override
    public String getDisplayName() {
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    @Override
    public String getPhotoUrl() {
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
        return info == null ? null : info.getAvatar();
    }

    @Override
    public String getPhone() {
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
        return info == null ? null : info.getMobile();
    }

    @Override
    public String getFlag() {
        return null;
    }
}
