/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.constant.SessionTypeEnum: the kind
 * of conversation a message or recent contact belongs to (one-to-one or team), with its int value.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None(-1),
    P2P(0),
    Team(1),
    System(10001),
    ChatRoom(10002);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SessionTypeEnum typeOfValue(int value) {
        for (SessionTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return P2P;
    }
}
