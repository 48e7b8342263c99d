/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder: makes a
 * chat room's outgoing text and custom messages from the logged-in account.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.impl.RoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new RoomMessage(roomId, MsgTypeEnum.text, text, null);
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return new RoomMessage(roomId, MsgTypeEnum.custom, null, attachment);
    }
}
