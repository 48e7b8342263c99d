/*
 * Stand-in for the NetEase NIM SDK's team service working in memory: the teams the account knows
 * (it creates one with its members, up to 200, or joins one by accepting a pending invitation), and the answers to pending applications and
 * invitations; the owner (the creator, until a transfer) and managers change the team's info, modes and
 * mute-all, the owner alone names managers and hands the team on; another member gets
 * ResponseCode.RES_TEAM_ENACCESS. A team the memory does not hold answers ResponseCode.RES_TEAM_ENOTEXIST, as the
 * server does for a team that does not exist.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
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
        private String name;
        private final List<String> members = new ArrayList<>();
        private final List<String> managers = new ArrayList<>();
        private TeamTypeEnum type;
        private String owner;
        private String icon;
        private String announcement;
        private TeamAllMuteModeEnum muteMode = TeamAllMuteModeEnum.Cancel;
        private TeamInviteModeEnum inviteMode = TeamInviteModeEnum.Manager;
        private TeamUpdateModeEnum updateMode = TeamUpdateModeEnum.Manager;
        private VerifyTypeEnum verifyType = VerifyTypeEnum.Apply;

        TeamRecord(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getIcon() {
            return icon;
        }

        @Override
        public String getIntroduce() {
            return null;
        }

        @Override
        public String getAnnouncement() {
            return announcement;
        }

        @Override
        public String getExtension() {
            return null;
        }

        @Override
        public int getMemberCount() {
            return members.size();
        }

        @Override
        public boolean isAllMute() {
            return muteMode != TeamAllMuteModeEnum.Cancel;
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

        @Override
        public String getCreator() {
            return owner;
        }

        @Override
        public TeamAllMuteModeEnum getMuteMode() {
            return muteMode;
        }

        @Override
        public TeamInviteModeEnum getTeamInviteMode() {
            return inviteMode;
        }

        @Override
        public TeamUpdateModeEnum getTeamUpdateMode() {
            return updateMode;
        }

        @Override
        public VerifyTypeEnum getVerifyType() {
            return verifyType;
        }

        boolean isAdmin(String account) {
            return account != null && (account.equals(owner) || managers.contains(account));
        }
    }

    private static final int TEAM_CAPACITY = 200;
    private final Map<String, TeamRecord> teams = new LinkedHashMap<>();
    private int lastTeamId = 10000;

    /** 创建者和所选成员组成新群；未登录或超过人数上限时失败 */
    @Override
    public InvocationFuture<Team> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, String postscript, List<String> members) {
        String creator = SdkCore.getAccount();
        if (creator == null) {
            return Future.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        TeamRecord team;
        synchronized (this) {
            team = new TeamRecord(String.valueOf(++lastTeamId));
            team.members.add(creator);
            if (members != null) {
                for (String member : members) {
                    if (!team.members.contains(member)) {
                        team.members.add(member);
                    }
                }
            }
            if (team.members.size() > TEAM_CAPACITY) {
                --lastTeamId;
                return Future.failed(ResponseCode.RES_ETEAM_LIMIT);
            }
            Serializable name = fields == null ? null : fields.get(TeamFieldEnum.Name);
            team.name = name == null ? null : name.toString();
            team.myTeam = true;
            team.owner = creator;
            team.type = type;
            teams.put(team.id, team);
        }
        return Future.success(team);
    }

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
    public synchronized int queryTeamCountByTypeBlock(TeamTypeEnum type) {
        int count = 0;
        for (TeamRecord team : teams.values()) {
            if (team.myTeam && team.type == type) {
                count++;
            }
        }
        return count;
    }

    /** 群成员：创建时的成员同时入群，后来的按加入的顺序 */
    @Override
    public synchronized InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        TeamRecord team = teamId == null ? null : teams.get(teamId);
        if (team == null) {
            return Future.failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        List<TeamMember> list = new ArrayList<>();
        for (String account : team.members) {
            list.add(member(team, account));
        }
        return Future.success(list);
    }

    @Override
    public synchronized List<TeamMember> queryMemberListBlock(String teamId) {
        TeamRecord team = teamId == null ? null : teams.get(teamId);
        List<TeamMember> list = new ArrayList<>();
        if (team != null) {
            for (String account : team.members) {
                list.add(member(team, account));
            }
        }
        return list;
    }

    /** 群资料和各模式：群信息在“所有人可改”时成员都可改，其余只有群主和管理员 */
    @Override
    public synchronized InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        TeamRecord team = teamId == null ? null : teams.get(teamId);
        String account = SdkCore.getAccount();
        if (team == null) {
            return Future.failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        boolean infoField = field == TeamFieldEnum.Name || field == TeamFieldEnum.ICON
                || field == TeamFieldEnum.Introduce || field == TeamFieldEnum.Announcement;
        boolean allowed = team.isAdmin(account)
                || (infoField && team.updateMode == TeamUpdateModeEnum.All && team.members.contains(account));
        if (!allowed) {
            return Future.failed(ResponseCode.RES_TEAM_ENACCESS);
        }
        switch (field) {
            case Name:
                team.name = String.valueOf(value);
                break;
            case ICON:
                team.icon = String.valueOf(value);
                break;
            case Announcement:
                team.announcement = String.valueOf(value);
                break;
            case InviteMode:
                team.inviteMode = (TeamInviteModeEnum) value;
                break;
            case TeamUpdateMode:
                team.updateMode = (TeamUpdateModeEnum) value;
                break;
            case VerifyType:
                team.verifyType = (VerifyTypeEnum) value;
                break;
            default:
                return Future.failed(ResponseCode.RES_TEAM_ENACCESS);
        }
        return Future.success(null);
    }

    @Override
    public InvocationFuture<List<TeamMember>> addManagers(String teamId, List<String> accounts) {
        return changeManagers(teamId, accounts, true);
    }

    @Override
    public InvocationFuture<List<TeamMember>> removeManagers(String teamId, List<String> accounts) {
        return changeManagers(teamId, accounts, false);
    }

    /** 只有群主能任免管理员；所给的账号都须是群成员 */
    private synchronized InvocationFuture<List<TeamMember>> changeManagers(String teamId, List<String> accounts, boolean add) {
        TeamRecord team = teamId == null ? null : teams.get(teamId);
        if (team == null) {
            return Future.failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        if (!SdkCore.getAccount().equals(team.owner)) {
            return Future.failed(ResponseCode.RES_TEAM_ENACCESS);
        }
        if (!team.members.containsAll(accounts) || accounts.contains(team.owner)) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        List<TeamMember> changed = new ArrayList<>();
        for (String account : accounts) {
            team.managers.remove(account);
            if (add) {
                team.managers.add(account);
            }
            changed.add(member(team, account));
        }
        return Future.success(changed);
    }

    /** 群主把群转给另一个成员，自己成为普通成员（quit 时退群） */
    @Override
    public synchronized InvocationFuture<List<TeamMember>> transferTeam(String teamId, String account, boolean quit) {
        TeamRecord team = teamId == null ? null : teams.get(teamId);
        String owner = SdkCore.getAccount();
        if (team == null) {
            return Future.failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        if (!owner.equals(team.owner)) {
            return Future.failed(ResponseCode.RES_TEAM_ENACCESS);
        }
        if (!team.members.contains(account) || account.equals(owner)) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        team.owner = account;
        team.managers.remove(account);
        List<TeamMember> changed = new ArrayList<>();
        changed.add(member(team, account));
        if (quit) {
            team.members.remove(owner);
            team.myTeam = false;
        } else {
            changed.add(member(team, owner));
        }
        return Future.success(changed);
    }

    @Override
    public synchronized InvocationFuture<Void> muteAllTeamMember(String teamId, boolean mute) {
        TeamRecord team = teamId == null ? null : teams.get(teamId);
        if (team == null) {
            return Future.failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        if (!team.isAdmin(SdkCore.getAccount())) {
            return Future.failed(ResponseCode.RES_TEAM_ENACCESS);
        }
        team.muteMode = mute ? TeamAllMuteModeEnum.MuteNormal : TeamAllMuteModeEnum.Cancel;
        return Future.success(null);
    }

    @Override
    public InvocationFuture<TeamMember> queryTeamMember(String teamId, String account) {
        TeamMember member = queryTeamMemberBlock(teamId, account);
        return member == null ? Future.failed(ResponseCode.RES_ENONEXIST) : Future.success(member);
    }

    @Override
    public synchronized TeamMember queryTeamMemberBlock(String teamId, String account) {
        TeamRecord team = teamId == null ? null : teams.get(teamId);
        return team == null || !team.members.contains(account) ? null : member(team, account);
    }

    private static TeamMember member(TeamRecord team, String account) {
        final long joinTime = team.createTime + team.members.indexOf(account);
        return new TeamMember() {
            @Override
            public String getTid() {
                return team.id;
            }

            @Override
            public String getAccount() {
                return account;
            }

            @Override
            public long getJoinTime() {
                return joinTime;
            }

            /** 群主（建群的人，转让后为接手的人）、管理员、普通成员 */
            @Override
            public TeamMemberType getType() {
                if (account.equals(team.owner)) {
                    return TeamMemberType.Owner;
                }
                return team.managers.contains(account) ? TeamMemberType.Manager : TeamMemberType.Normal;
            }

            @Override
            public boolean isMute() {
                return false;
            }

            /** 这里没有改群昵称的入口，群昵称都没有设 */
            @Override
            public String getTeamNick() {
                return null;
            }
        };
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
