/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.constant.AttachStatusEnum: whether a
 * message's attachment (file, picture) has been fetched to this device.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def,
    transferring,
    transferred,
    fail
}
