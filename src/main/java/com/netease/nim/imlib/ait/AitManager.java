/*
 * The @-mentions of a team chat's input: it watches the text and finds which team members
 * ("@name"), whether everyone ("@所有人") and which robot are mentioned, so that the message is
 * pushed to them; a robot mention is inserted through the input's text listener.
 */
package com.netease.nim.imlib.ait;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.netease.nim.imlib.cache.RobotInfoCache;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class AitManager implements TextWatcher {
    private static final String AIT_ALL = "@所有人";

    private final String teamId;
    private final boolean robot;
    private String text = "";
    private AitTextChangeListener listener;

    public AitManager(Context context, String teamId, boolean robot) {
        this.teamId = teamId;
        this.robot = robot;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    /** 文字里 @到的群成员账号 */
    public List<String> getAitTeamMember() {
        List<String> accounts = new ArrayList<>();
        if (teamId == null) {
            return accounts;
        }
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> members, Throwable exception) {
                if (members == null) {
                    return;
                }
                for (TeamMember member : members) {
                    String name = TeamDataCache.getInstance().getTeamMemberDisplayName(teamId, member.getAccount());
                    if (text.contains("@" + name)) {
                        accounts.add(member.getAccount());
                    }
                }
            }
        });
        return accounts;
    }

    public boolean isAitAll() {
        return text.contains(AIT_ALL);
    }

    /** 文字里 @到的机器人账号，没有时为 null */
    public String getAitRobot() {
        if (!robot) {
            return null;
        }
        for (NimRobotInfo info : RobotInfoCache.getInstance().getAllRobotAccounts()) {
            if (text.contains("@" + info.getName())) {
                return info.getAccount();
            }
        }
        return null;
    }

    public String removeRobotAitString(String content, String robotAccount) {
        NimRobotInfo info = RobotInfoCache.getInstance().getRobotByAccount(robotAccount);
        return info == null || content == null ? content : content.replace("@" + info.getName() + " ", "");
    }

    public void insertAitRobot(String account, String name, int start) {
        String content = "@" + name + " ";
        if (listener != null) {
            listener.onTextAdd(content, start, content.length());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void reset() {
        text = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        text = s.toString();
    }
}
