/*
 * Team chat version of the message screen: it refuses to send when the current user is no longer
 * in the team, and enables or disables input from the user's mute state. setTeam stores the team
 * and starts the mute check, which fetches the user's member record asynchronously and updates the
 * input panel when it arrives.
 */
package com.netease.nim.imlib.session.fragment;

import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * 讨论组聊天界面
 */
public class TeamMessageFragment extends MessageFragment {
    /**
     * Null until setTeam is called; while it is null, an attached fragment refuses to send.
     */
    private Team team;

    @Override
    public boolean isAllowSendMessage(IMMessage message) {
        // With no host activity, sending is allowed without checking the team.
        if (getActivity() == null) {
            return true;
        }
        // 判断用户是否已退出该群，若已退出，不允许发消息
        if (team == null || !team.isMyTeam()) {
            ToastLibUtils.show(R.string.team_send_message_not_allow);
            return false;
        }
        return true;
    }

    public void setTeam(Team team) {
        this.team = team;
        // A null team is stored but starts no mute check.
        if (team == null) {
            return;
        }
        updateMemberMuteStatus();
    }

    public void updateMemberMuteStatus() {
        try {
            if (team == null) {
                return;
            }
            // Fetches the current account's member record in this team; on failure or exception
            // the input stays as it was.
            NIMClient.getService(TeamService.class).queryTeamMember(team.getId(), NimUIKit.getAccount()).setCallback(new RequestCallback<TeamMember>() {
                @Override
                public void onSuccess(TeamMember param) {
                    if (param == null) {
                        return;
                    }
                    try {
                        // The answer can come after the fragment is detached or before the input
                        // panel exists, so both cases are checked.
                        if (!isAdded()) {
                            return;
                        }
                        if (inputPanel == null) {
                            return;
                        }
                        // A personal mute comes first; a team-wide mute applies only to members
                        // who are neither owner nor manager; otherwise input is enabled again.
                        if (param.isMute()) {
                            inputPanel.enableInput(false, "您已被禁言，请联系管理员");
                        } else if (team.isAllMute() && param.getType() != TeamMemberType.Owner && param.getType() != TeamMemberType.Manager) {
                            inputPanel.enableInput(false, "全员禁言中");
                        } else {
                            inputPanel.enableInput(true, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
