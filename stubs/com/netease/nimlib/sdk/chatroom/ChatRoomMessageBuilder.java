/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder: makes a
 * chat room's outgoing text and custom messages from the logged-in account.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.impl.RoomMessage;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new RoomMessage(roomId, MsgTypeEnum.text, text, null);
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        return new RoomMessage(roomId, MsgTypeEnum.image, null, new ImageAttachment(file, displayName));
    }

    public static ChatRoomMessage createChatRoomVideoMessage(String roomId, File file, long duration, int width, int height, String displayName) {
        return new RoomMessage(roomId, MsgTypeEnum.video, null, new VideoAttachment(file, duration, width, height, null));
    }

    public static ChatRoomMessage createChatRoomFileMessage(String roomId, File file, String displayName) {
        return new RoomMessage(roomId, MsgTypeEnum.file, null, new FileAttachment(file, displayName, null));
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return new RoomMessage(roomId, MsgTypeEnum.custom, null, attachment);
    }
}
