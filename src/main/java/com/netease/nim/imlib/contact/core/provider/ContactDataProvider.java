/*
 * The search's data: for each item type asked for, what matches the query's text among the IM
 * user's friends (1), teams (2) and the messages of the sessions (4, one record a session).
 */
package com.netease.nim.imlib.contact.core.provider;

import com.netease.nim.imlib.contact.core.item.AbsContactItem;
import com.netease.nim.imlib.contact.core.item.ContactItem;
import com.netease.nim.imlib.contact.core.item.MsgItem;
import com.netease.nim.imlib.contact.core.model.BuddyContact;
import com.netease.nim.imlib.contact.core.model.IContact;
import com.netease.nim.imlib.contact.core.model.TeamContact;
import com.netease.nim.imlib.contact.core.query.IContactDataProvider;
import com.netease.nim.imlib.contact.core.query.TextQuery;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class ContactDataProvider implements IContactDataProvider {
    private final int[] itemTypes;

    public ContactDataProvider(int... itemTypes) {
        this.itemTypes = itemTypes;
    }

    @Override
    public List<AbsContactItem> provide(TextQuery query, boolean needPre) {
        List<AbsContactItem> items = new ArrayList<>();
        for (int type : itemTypes) {
            items.addAll(provide(type, query));
        }
        return items;
    }

    public static List<AbsContactItem> provide(int type, TextQuery query) {
        String text = query == null || query.text == null ? "" : query.text;
        List<AbsContactItem> items = new ArrayList<>();
        if (type == IContact.TYPE_FRIEND) {
            for (String account : NIMClient.getService(FriendService.class).getFriendAccounts()) {
                BuddyContact contact = new BuddyContact(account);
                if (hit(contact.getDisplayName(), text) || hit(account, text) || hit(contact.getPhone(), text)) {
                    items.add(new ContactItem(contact, type));
                }
            }
        } else if (type == IContact.TYPE_TEAM) {
            for (Team team : NIMClient.getService(TeamService.class).queryTeamListBlock()) {
                if (hit(team.getName(), text) || hit(team.getId(), text)) {
                    items.add(new ContactItem(new TeamContact(team), type));
                }
            }
        } else if (type == 4 && !text.isEmpty()) {
            for (MsgIndexRecord record : NIMClient.getService(MsgService.class).searchAllSessionBlock(text, 0)) {
                IContact contact = record.getSessionType() == SessionTypeEnum.Team
                        ? teamContact(record.getSessionId()) : new BuddyContact(record.getSessionId());
                if (contact != null) {
                    items.add(new MsgItem(contact, record));
                }
            }
        }
        return items;
    }

    private static IContact teamContact(String teamId) {
        Team team = TeamDataCache.getInstance().getTeamById(teamId);
        return team == null ? null : new TeamContact(team);
    }

    private static boolean hit(String value, String text) {
        return value != null && value.toLowerCase().contains(text.toLowerCase());
    }
}
