/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.ChatRoomService: entering a chat
 * room. Chat rooms live on the server only, so entering one answers that the room does not exist.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

public interface ChatRoomService {
    InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount);
}
