/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData: which
 * chat room to enter.
 */
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class EnterChatRoomData implements Serializable {
    private final String roomId;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
