/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.friend.FriendService: the account's
 * friends kept in memory (alias, extension, message notify switch); answering a pending friend
 * request makes a friend.
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.List;
import java.util.Map;

public interface FriendService {
    boolean isMyFriend(String account);

    List<String> getFriendAccounts();

    Friend getFriendByAccount(String account);

    boolean isNeedMessageNotify(String account);

    InvocationFuture<Void> updateFriendFields(String friendAccount, Map<FriendFieldEnum, Object> fields);

    InvocationFuture<Void> addFriend(AddFriendData data);

    List<String> getBlackList();

    boolean isInBlackList(String account);

    InvocationFuture<Void> addToBlackList(String account);

    InvocationFuture<Void> removeFromBlackList(String account);

    InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree);

    InvocationFuture<Void> setMessageNotify(String account, boolean notify);

    InvocationFuture<Void> deleteFriend(String account);
}
