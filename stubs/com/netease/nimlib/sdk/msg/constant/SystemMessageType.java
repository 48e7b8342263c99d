/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.constant.SystemMessageType: the kind
 * of request a system message carries. The values are the ones the app's lists test for: 0 a team
 * application, 1 its rejection, 2 a team invitation, 3 its refusal, 5 a friend request.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    ApplyJoinTeam(0),
    RejectTeamApply(1),
    TeamInvite(2),
    DeclineTeamInvite(3),
    AddFriend(5);

    private final int value;

    SystemMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
