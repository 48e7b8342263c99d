/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.team.constant.TeamFieldEnum: team fields
 * an update notification can name and TeamService.updateTeam can change.
 */
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name,
    ICON,
    Introduce,
    Announcement,
    Ext_Server_Only,
    InviteMode,
    TeamUpdateMode,
    VerifyType
}
