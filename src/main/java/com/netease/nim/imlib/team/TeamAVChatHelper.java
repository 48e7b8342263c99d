/*
 * The multi-party call's state on this side: whether a team call is going on, and the invitation
 * that goes to each chosen member as a custom notification (room, team, members, call kind).
 */
package com.netease.nim.imlib.team;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamAVChatHelper {
    private static final TeamAVChatHelper instance = new TeamAVChatHelper();

    private boolean isTeamAVChatting;

    public static TeamAVChatHelper sharedInstance() {
        return instance;
    }

    public boolean isTeamAVChatting() {
        return isTeamAVChatting;
    }

    public void setTeamAVChatting(boolean teamAVChatting) {
        isTeamAVChatting = teamAVChatting;
    }

    public String buildContent(String roomName, String teamId, List<String> accounts, String teamName, String type) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("room", roomName);
        content.put("teamId", teamId);
        content.put("members", accounts);
        content.put("teamName", teamName);
        content.put("type", type);
        return new Gson().toJson(content);
    }
}
