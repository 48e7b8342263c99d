/*
 * Chat-room entry of the IM module, initialised with the UI kit. The chat-room message customisations
 * belong to the chat-room screens, which are not in the build yet, so init has nothing to set up so
 * far.
 */
package com.netease.nim.imlib.chatroom;

public class ChatRoomSessionHelper {

    public static void init() {
        // 聊天室消息的定制在聊天室页面加入构建时注册
    }
}
