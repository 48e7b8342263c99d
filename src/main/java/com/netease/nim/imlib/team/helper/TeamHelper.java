/*
 * The contact selector's options for teams: picking members for a new team (up to its capacity,
 * oneself excluded) and picking contacts beside the given accounts; the menus and texts of a team's
 * invite mode and info-update mode (menu items in the order of the modes' values, then 取消).
 */
package com.netease.nim.imlib.team.helper;

import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.contact.core.item.ContactIdFilter;
import com.netease.nim.imlib.contact_selector.activity.ContactSelectActivity;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;

import java.util.ArrayList;
import java.util.List;

public class TeamHelper {
    private static final String INVITE_MANAGER = "管理员邀请";
    private static final String INVITE_ALL = "所有人邀请";
    private static final String UPDATE_MANAGER = "管理员修改";
    private static final String UPDATE_ALL = "所有人修改";
    private static final String CANCEL = "取消";

    public static List<String> createInviteMenuStrings() {
        List<String> menus = new ArrayList<>();
        menus.add(INVITE_MANAGER);
        menus.add(INVITE_ALL);
        menus.add(CANCEL);
        return menus;
    }

    public static String getInviteModeString(TeamInviteModeEnum mode) {
        return mode == TeamInviteModeEnum.All ? INVITE_ALL : INVITE_MANAGER;
    }

    /**
     * 菜单文字对应的邀请模式，不是邀请模式的文字为 null
     */
    public static TeamInviteModeEnum getInviteModeEnum(String text) {
        if (INVITE_MANAGER.equals(text)) {
            return TeamInviteModeEnum.Manager;
        }
        return INVITE_ALL.equals(text) ? TeamInviteModeEnum.All : null;
    }

    public static List<String> createTeamInfoUpdateMenuStrings() {
        List<String> menus = new ArrayList<>();
        menus.add(UPDATE_MANAGER);
        menus.add(UPDATE_ALL);
        menus.add(CANCEL);
        return menus;
    }

    public static String getInfoUpdateModeString(TeamUpdateModeEnum mode) {
        return mode == TeamUpdateModeEnum.All ? UPDATE_ALL : UPDATE_MANAGER;
    }

    public static TeamUpdateModeEnum getUpdateModeEnum(String text) {
        if (UPDATE_MANAGER.equals(text)) {
            return TeamUpdateModeEnum.Manager;
        }
        return UPDATE_ALL.equals(text) ? TeamUpdateModeEnum.All : null;
    }

    /**
     * 建群选人：已在群里的账号不能再选，最多 teamCapacity 人（含自己）
     */
    public static ContactSelectActivity.Option getCreateContactSelectOption(ArrayList<String> memberAccounts, int teamCapacity) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "选择联系人";
        option.maxSelectNum = teamCapacity - 1 - (memberAccounts != null ? memberAccounts.size() : 0);
        if (memberAccounts != null) {
            ArrayList<String> disableAccounts = new ArrayList<>(memberAccounts);
            disableAccounts.add(IMCache.getAccount());
            option.itemDisableFilter = new ContactIdFilter(disableAccounts);
        }
        return option;
    }

    /**
     * 选人：给出的账号（和自己）不能再选
     */
    public static ContactSelectActivity.Option getContactSelectOption(List<String> memberAccounts) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "选择联系人";
        if (memberAccounts != null) {
            ArrayList<String> disableAccounts = new ArrayList<>(memberAccounts);
            disableAccounts.add(IMCache.getAccount());
            option.itemDisableFilter = new ContactIdFilter(disableAccounts);
        }
        return option;
    }
}
