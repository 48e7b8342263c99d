/*
 * Creates a team of the signed-in account and the chosen contacts, named after its members
 * ("甲、乙、丙"), and then opens its chat, or hands the new team to the caller when it wants to go
 * back. A team over the capacity says so; any other failure shows its code.
 */
package com.netease.nim.imlib.team;

import android.content.Context;

import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.telrilor.library.utils.ToastLibUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamCreateHelper {
    public static void createNormalTeam(Context context, List<String> memberAccounts, boolean isNeedBack, RequestCallback<Team> callback) {
        create(context, memberAccounts, TeamTypeEnum.Normal, isNeedBack, callback);
    }

    public static void createAdvancedTeam(Context context, List<String> memberAccounts) {
        create(context, memberAccounts, TeamTypeEnum.Advanced, false, null);
    }

    private static void create(Context context, List<String> memberAccounts, TeamTypeEnum type, boolean isNeedBack, RequestCallback<Team> callback) {
        List<String> members = memberAccounts == null ? new ArrayList<>() : memberAccounts;
        StringBuilder name = new StringBuilder(NimUserInfoCache.getInstance().getUserDisplayNameEx(NimUIKit.getAccount()));
        for (String account : members) {
            name.append('、').append(NimUserInfoCache.getInstance().getUserDisplayNameEx(account));
        }
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name.toString());
        NIMClient.getService(TeamService.class).createTeam(fields, type, "", members).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                ToastLibUtils.show("创建群成功");
                if (callback != null) {
                    callback.onSuccess(team);
                }
                if (!isNeedBack) {
                    SessionHelper.startTeamSession(context, team.getId());
                }
            }

            @Override
            public void onFailed(int code) {
                ToastLibUtils.show(code == ResponseCode.RES_ETEAM_LIMIT ? context.getString(R.string.over_team_capacity) : "创建失败，错误码：" + code);
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastLibUtils.show("创建失败");
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }
}
