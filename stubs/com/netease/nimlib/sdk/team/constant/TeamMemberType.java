/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.team.constant.TeamMemberType: a member's
 * role in a team.
 */
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Normal,
    Owner,
    Manager,
    Apply
}
