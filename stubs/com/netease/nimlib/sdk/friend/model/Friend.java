/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.friend.model.Friend: a friend of the
 * account with the alias and extension map set through FriendService.updateFriendFields.
 */
package com.netease.nimlib.sdk.friend.model;

import java.util.Map;

public interface Friend {
    String getAccount();

    String getAlias();

    Map<String, Object> getExtension();
}
