/*
 * Chat-room state of the IM module that is dropped when the user logs out. The chat-room screen
 * leaves its room when it closes and keeps no member cache, so logout has nothing to drop so far.
 */
package com.netease.nim.imlib.chatroom.helper;

public class ChatRoomHelper2 {

    public static void logout() {
        // 聊天室页面关闭时已退出房间，没有成员缓存要清
    }
}
