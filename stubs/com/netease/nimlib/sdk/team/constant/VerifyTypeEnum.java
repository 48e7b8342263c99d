/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.team.constant.VerifyTypeEnum: how a team
 * lets people in, freely (Free), after an approval (Apply) or only by invitation (Private).
 */
package com.netease.nimlib.sdk.team.constant;

public enum VerifyTypeEnum {
    Free,
    Apply,
    Private
}
