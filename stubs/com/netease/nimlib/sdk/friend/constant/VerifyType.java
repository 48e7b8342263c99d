/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.friend.constant.VerifyType: how a friend
 * request is made (added at once, or a request the other side answers).
 */
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    DIRECT_ADD,
    VERIFY_REQUEST
}
