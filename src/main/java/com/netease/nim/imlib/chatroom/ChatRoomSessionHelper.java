/*
 * Chat-room entry of the IM module, initialised with the UI kit. The chat room's messages are shown
 * by its view holders, which ChatRoomMsgAdapter registers by message kind, so init has nothing to set
 * up so far.
 */
package com.netease.nim.imlib.chatroom;

public class ChatRoomSessionHelper {

    public static void init() {
        // 聊天室消息的 view holder 由 ChatRoomMsgAdapter 按消息类型注册
    }
}
