/*
 * Stand-in for the NetEase NIM SDK's team service working in memory: the teams the account knows
 * (it joins one by accepting a pending invitation), and the answers to pending applications and
 * invitations. A team the memory does not hold answers ResponseCode.RES_TEAM_ENOTEXIST, as the
 * server does for a team that does not exist.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TeamServiceImpl implements TeamService {
    static final TeamServiceImpl INSTANCE = new TeamServiceImpl();

    private static final class TeamRecord implements Team {
        private final String id;
        private final long createTime = System.currentTimeMillis();
        private boolean myTeam;

        TeamRecord(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public String getIcon() {
            return null;
        }

        @Override
        public String getIntroduce() {
            return null;
        }

        @Override
        public String getAnnouncement() {
            return null;
        }

        @Override
        public long getCreateTime() {
            return createTime;
        }

        @Override
        public boolean isMyTeam() {
            return myTeam;
        }

        @Override
        public TeamBeInviteModeEnum getTeamBeInviteMode() {
            return TeamBeInviteModeEnum.NeedAuth;
        }

        @Override
        public TeamMessageNotifyTypeEnum getMessageNotifyType() {
            return TeamMessageNotifyTypeEnum.All;
        }
    }

    private final Map<String, TeamRecord> teams = new LinkedHashMap<>();

    @Override
    public synchronized List<Team> queryTeamListBlock() {
        List<Team> mine = new ArrayList<>();
        for (TeamRecord team : teams.values()) {
            if (team.myTeam) {
                mine.add(team);
            }
        }
        return mine;
    }

    @Override
    public synchronized Team queryTeamBlock(String teamId) {
        return teamId == null ? null : teams.get(teamId);
    }

    @Override
    public InvocationFuture<Team> queryTeam(String teamId) {
        Team team = queryTeamBlock(teamId);
        return team == null ? Future.failed(ResponseCode.RES_TEAM_ENOTEXIST) : Future.success(team);
    }

    @Override
    public InvocationFuture<Team> searchTeam(String teamId) {
        return queryTeam(teamId);
    }

    @Override
    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        TeamRecord team;
        synchronized (this) {
            team = teamId == null ? null : teams.get(teamId);
        }
        if (team == null) {
            return Future.failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        if (team.myTeam) {
            return Future.failed(ResponseCode.RES_EEXIST);
        }
        // 需要管理员验证：申请已发出，等待管理员处理
        return Future.success(team);
    }

    @Override
    public InvocationFuture<Void> passApply(String teamId, String account) {
        return answer(SystemMessageType.ApplyJoinTeam, teamId, account, SystemMessageStatus.passed);
    }

    @Override
    public InvocationFuture<Void> rejectApply(String teamId, String account, String reason) {
        return answer(SystemMessageType.ApplyJoinTeam, teamId, account, SystemMessageStatus.declined);
    }

    @Override
    public InvocationFuture<Void> acceptInvite(String teamId, String inviter) {
        SystemMessage invite = SystemMessageServiceImpl.INSTANCE.findPending(SystemMessageType.TeamInvite, inviter, teamId);
        if (invite == null) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        invite.setStatus(SystemMessageStatus.passed);
        synchronized (this) {
            // 接受邀请后成为群成员
            TeamRecord team = teams.get(teamId);
            if (team == null) {
                team = new TeamRecord(teamId);
                teams.put(teamId, team);
            }
            team.myTeam = true;
        }
        return Future.success(null);
    }

    @Override
    public InvocationFuture<Void> declineInvite(String teamId, String inviter, String reason) {
        return answer(SystemMessageType.TeamInvite, teamId, inviter, SystemMessageStatus.declined);
    }

    private InvocationFuture<Void> answer(SystemMessageType type, String teamId, String account, SystemMessageStatus status) {
        SystemMessage pending = SystemMessageServiceImpl.INSTANCE.findPending(type, account, teamId);
        if (pending == null) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        pending.setStatus(status);
        return Future.success(null);
    }
}
