/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.SystemMessageObserver: the changes of
 * the system messages' unread count.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;

public interface SystemMessageObserver {
    void observeUnreadCountChange(Observer<Integer> observer, boolean register);
}
