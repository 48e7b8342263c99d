/*
 * Stand-in for the NetEase NIM SDK's internal recent-contact record behind RecentContact: one
 * session, the time of its last message and its unread count.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

final class Recent implements RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    long time;
    int unreadCount;

    Recent(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public long getTime() {
        return time;
    }
}
