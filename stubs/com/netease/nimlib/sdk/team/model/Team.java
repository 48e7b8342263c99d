/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.team.model.Team: a team (group chat) with
 * its name, icon, introduction, announcement, creation time, join rule, the account's notify setting
 * whether the account is a member, its owner, mute-all state, invite, update and join modes.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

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

    String getCreator();

    TeamAllMuteModeEnum getMuteMode();

    TeamInviteModeEnum getTeamInviteMode();

    TeamUpdateModeEnum getTeamUpdateMode();

    VerifyTypeEnum getVerifyType();
}
