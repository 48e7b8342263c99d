/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.friend.FriendServiceObserve: observers
 * of the friend list, told of the friends added or updated and the accounts deleted.
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

public interface FriendServiceObserve {
    void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register);
}
