/*
 * Chat-room state of the IM module that is dropped when the user logs out. The chat-room screens
 * that keep such state (members, the room entered) are not in the build yet, so logout has nothing
 * to drop so far.
 */
package com.netease.nim.imlib.chatroom.helper;

public class ChatRoomHelper2 {

    public static void logout() {
        // 聊天室成员缓存等随聊天室页面加入构建
    }
}
