/*
 * Stand-in for the NetEase NIM SDK's chat room message: a Message whose session is a room, sent
 * under the nick the sender entered the room with.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RoomMessage extends Message implements ChatRoomMessage {

    public RoomMessage(String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType, content, attachment);
        fromNick = ChatRoomServiceImpl.INSTANCE.nickIn(roomId);
    }
}
