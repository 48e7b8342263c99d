/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.model.ChatRoomMember: a member
 * of a chat room with the nick and avatar it entered with, and its role.
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

public interface ChatRoomMember {
    MemberType getMemberType();

    String getNick();

    String getAvatar();
}
