/*
 * Titles of a session for the IM screens: a one-to-one session shows the account's display name, a
 * team session the team's name ("群聊" when it has none); a member of the internal address book
 * may show the employee name instead.
 */
package com.netease.nim.imlib.uinfo;

import android.text.TextUtils;

import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

public class UserInfoHelper {

    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = TeamDataCache.getInstance().getTeamById(id);
            return team == null || TextUtils.isEmpty(team.getName()) ? "群聊" : team.getName();
        }
        return NimUserInfoCache.getInstance().getUserDisplayNameEx(id);
    }

    /**
     * 内部通讯录成员（isMember）有员工姓名 ename 时显示员工姓名，否则同 getUserTitleName
     */
    public static String getUserTitleName3(String id, SessionTypeEnum sessionType, boolean isMember, String ename) {
        if (isMember && !TextUtils.isEmpty(ename)) {
            return ename;
        }
        return getUserTitleName(id, sessionType);
    }
}
