/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.uinfo.model.UserInfo: an account's display
 * name and avatar URL.
 */
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
