/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.model.RecentContact: one entry of the
 * recent-conversation list (the session, its last message and its unread count), kept by MsgService.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    int getUnreadCount();

    long getTime();
}
