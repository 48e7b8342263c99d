/*
 * The IM module's view of teams: the local team store of the SDK, with asynchronous lookups that fall
 * back to the SDK's remote query (fetch) or search by id.
 */
package com.netease.nim.imlib.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class TeamDataCache {
    private static final TeamDataCache instance = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return instance;
    }

    /**
     * 本地的群资料，没有时为 null
     */
    public Team getTeamById(String teamId) {
        return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
    }

    /**
     * 群名，本地没有这个群或它没有名字时为群号
     */
    public String getTeamName(String teamId) {
        Team team = getTeamById(teamId);
        return team == null || team.getName() == null ? teamId : team.getName();
    }

    public List<Team> getAllTeams() {
        return NIMClient.getService(TeamService.class).queryTeamListBlock();
    }

    public TeamMember getTeamMember(String teamId, String account) {
        return NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account);
    }

    /**
     * 本地的群成员，没有这个群时为空
     */
    public List<TeamMember> getTeamMemberList(String teamId) {
        return NIMClient.getService(TeamService.class).queryMemberListBlock(teamId);
    }

    public void fetchTeamMember(String teamId, String account, final SimpleCallback<TeamMember> callback) {
        NIMClient.getService(TeamService.class).queryTeamMember(teamId, account).setCallback(toCallback(callback));
    }

    public void fetchTeamMemberList(String teamId, final SimpleCallback<List<TeamMember>> callback) {
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(toCallback(callback));
    }

    public interface TeamDataChangedObserver {
        void onUpdateTeams(List<Team> teams);

        void onRemoveTeam(Team team);
    }

    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();

    public void registerTeamDataChangedObserver(TeamDataChangedObserver observer) {
        if (!teamObservers.contains(observer)) {
            teamObservers.add(observer);
        }
    }

    public void unregisterTeamDataChangedObserver(TeamDataChangedObserver observer) {
        teamObservers.remove(observer);
    }

    /**
     * 群成员的显示名：本地没有群昵称时为用户的显示名
     */
    public String getTeamMemberDisplayName(String teamId, String account) {
        TeamMember member = getTeamMember(teamId, account);
        String teamNick = member == null ? null : member.getTeamNick();
        if (teamNick != null && !teamNick.isEmpty()) {
            return teamNick;
        }
        return NimUserInfoCache.getInstance().getUserDisplayNameEx(account);
    }

    /**
     * 群成员的显示名，自己也显示名字（不显示“我”）
     */
    public String getDisplayNameWithoutMe(String teamId, String account) {
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    /**
     * 先查本地，本地没有再向服务器查询
     */
    public void fetchTeamById(String teamId, final SimpleCallback<Team> callback) {
        Team team = getTeamById(teamId);
        if (team != null) {
            if (callback != null) {
                callback.onResult(true, team);
            }
            return;
        }
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(toCallback(callback));
    }

    /**
     * 按群号搜索群（不要求是群成员）
     */
    public void searchTeamById(String teamId, final SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).searchTeam(teamId).setCallback(toCallback(callback));
    }

    private static <T> RequestCallback<T> toCallback(final SimpleCallback<T> callback) {
        return new RequestCallback<T>() {
            @Override
            public void onSuccess(T team) {
                if (callback != null) {
                    callback.onResult(true, team);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }
        };
    }
}
