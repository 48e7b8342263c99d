/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData: which
 * chat room to enter, under which nick and avatar, and for a guest the independent mode.
 */
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class EnterChatRoomData implements Serializable {
    private final String roomId;
    private String nick;
    private String avatar;
    private ChatRoomIndependentCallback independentCallback;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ChatRoomIndependentCallback getIndependentCallback() {
        return independentCallback;
    }

    public void setIndependentMode(ChatRoomIndependentCallback callback, String account, String token) {
        this.independentCallback = callback;
    }
}
