/*
 * Event holding a message type plus either a recent contact or a team id. Each constructor sets
 * only its own fields and leaves the others null.
 */
package com.netease.nim.imlib.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 回话列表改变事件
 */
public class UserEvent {
    int messageType;
    RecentContact mRecentContact;

    String mTeamID;

    public UserEvent(int messageType, RecentContact recentContact) {
        this.messageType = messageType;
        mRecentContact = recentContact;
    }

    public UserEvent(int messageType) {
        this.messageType = messageType;
    }

    public UserEvent(int messageType, String teamID) {
        this.messageType = messageType;
        mTeamID = teamID;
    }
}
