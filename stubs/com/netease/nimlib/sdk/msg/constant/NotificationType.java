/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.constant.NotificationType: the team
 * event a notification message reports.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    InviteMember,
    KickMember,
    LeaveTeam,
    UpdateTeam
}
