/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum: whether
 * a message was sent by this account (Out) or to it (In).
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
