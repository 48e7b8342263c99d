/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.constant.MemberType: a chat-room
 * member's role.
 */
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    CREATOR, ADMIN, NORMAL
}
