/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.team.model.Team: a team (group chat) with
 * its name, icon, introduction, announcement, creation time, join rule, the account's notify setting
 * and whether the account is a member.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    String getIcon();

    String getIntroduce();

    String getAnnouncement();

    String getExtension();

    int getMemberCount();

    boolean isAllMute();

    long getCreateTime();

    boolean isMyTeam();

    TeamBeInviteModeEnum getTeamBeInviteMode();

    TeamMessageNotifyTypeEnum getMessageNotifyType();
}
