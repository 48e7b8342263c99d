/*
 * The IM module's view of the account's friends, read from the SDK's friend service.
 */
package com.netease.nim.imlib.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;

public class FriendDataCache {
    private static final FriendDataCache instance = new FriendDataCache();

    public static FriendDataCache getInstance() {
        return instance;
    }

    /**
     * null when the account is not a friend
     */
    public Friend getFriendByAccount(String account) {
        return NIMClient.getService(FriendService.class).getFriendByAccount(account);
    }

    public boolean isMyFriend(String account) {
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }
}
