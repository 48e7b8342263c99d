/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage: a message
 * of a chat room (its session is the room).
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
}
