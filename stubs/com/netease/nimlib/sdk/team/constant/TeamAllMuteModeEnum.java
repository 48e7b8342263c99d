/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum: a
 * team's mute-all state, off (Cancel), the ordinary members muted (MuteNormal) or everyone (MuteALL).
 */
package com.netease.nimlib.sdk.team.constant;

public enum TeamAllMuteModeEnum {
    Cancel,
    MuteNormal,
    MuteALL
}
