/*
 * Stand-in for the NetEase NIM SDK's chat-room service: chat rooms exist only on the server, which is
 * not there, so every room asked for does not exist (ResponseCode.RES_ENONEXIST).
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

final class ChatRoomServiceImpl implements ChatRoomService {
    static final ChatRoomServiceImpl INSTANCE = new ChatRoomServiceImpl();

    @Override
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        return Future.failed(ResponseCode.RES_ENONEXIST);
    }
}
