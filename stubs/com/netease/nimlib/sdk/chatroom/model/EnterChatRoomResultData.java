/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData:
 * the room entered and its info.
 */
package com.netease.nimlib.sdk.chatroom.model;

public interface EnterChatRoomResultData {
    String getRoomId();

    ChatRoomInfo getRoomInfo();
}
