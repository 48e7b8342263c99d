/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum:
 * whether joining a team needs the invitee's or admin's consent (NeedAuth) or not (NoAuth).
 */
package com.netease.nimlib.sdk.team.constant;

public enum TeamBeInviteModeEnum {
    NeedAuth,
    NoAuth
}
