/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo: a chat
 * room's name.
 */
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public interface ChatRoomInfo extends Serializable {
    String getName();
}
