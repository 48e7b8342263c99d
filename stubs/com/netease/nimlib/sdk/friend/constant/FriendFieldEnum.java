/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.friend.constant.FriendFieldEnum: the
 * friend fields updateFriendFields can change.
 */
package com.netease.nimlib.sdk.friend.constant;

public enum FriendFieldEnum {
    /** 备注名 */
    ALIAS,
    /** 扩展字段（Map） */
    EXTENSION
}
