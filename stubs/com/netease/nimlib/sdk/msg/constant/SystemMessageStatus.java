/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.constant.SystemMessageStatus: how a
 * request was answered. The values are the ones the app's lists test for: 0 untreated, 1 agreed,
 * 2 declined, 3 ignored, 4 expired.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageStatus {
    init(0),
    passed(1),
    declined(2),
    ignored(3),
    expired(4);

    private final int value;

    SystemMessageStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
