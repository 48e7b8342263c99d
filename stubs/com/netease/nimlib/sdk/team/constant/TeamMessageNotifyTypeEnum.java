/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum:
 * which team messages notify the account; value 2 (Mute) means none.
 */
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All(0),
    Manager(1),
    Mute(2);

    private final int value;

    TeamMessageNotifyTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
