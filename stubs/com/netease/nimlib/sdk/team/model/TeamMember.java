/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.team.model.TeamMember: one account's
 * membership of a team, with the time it joined.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.io.Serializable;

public interface TeamMember extends Serializable {
    String getTid();

    String getAccount();

    long getJoinTime();

    TeamMemberType getType();

    boolean isMute();

    String getTeamNick();
}
