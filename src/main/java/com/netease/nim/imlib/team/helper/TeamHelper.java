/*
 * The contact selector's options for teams: picking members for a new team (up to its capacity,
 * oneself excluded) and picking contacts beside the given accounts.
 */
package com.netease.nim.imlib.team.helper;

import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.contact.core.item.ContactIdFilter;
import com.netease.nim.imlib.contact_selector.activity.ContactSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class TeamHelper {
    /**
     * 建群选人：已在群里的账号不能再选，最多 teamCapacity 人（含自己）
     */
    public static ContactSelectActivity.Option getCreateContactSelectOption(ArrayList<String> memberAccounts, int teamCapacity) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "选择联系人";
        option.maxSelectNum = teamCapacity - 1;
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
