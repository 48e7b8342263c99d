/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.constant.MsgTypeEnum: what a message
 * carries, set by the MessageBuilder method that made it.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    image,
    video,
    custom,
    tip,
    notification,
    robot,
    location,
    file,
    audio
}
