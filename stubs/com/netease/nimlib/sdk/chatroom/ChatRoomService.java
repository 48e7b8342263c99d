/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.ChatRoomService: entering and
 * leaving a chat room, sending to it and reading its history (rooms are kept in memory by the stand-in's implementation).
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.List;

public interface ChatRoomService {
    InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount);

    InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend);

    void exitChatRoom(String roomId);

    InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit);
}
