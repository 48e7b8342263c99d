/*
 * The "more results" screen's data: what matches the query among one item type only.
 */
package com.netease.nim.imlib.contact.core.provider;

import com.netease.nim.imlib.contact.core.item.AbsContactItem;
import com.netease.nim.imlib.contact.core.query.IContactDataProvider;
import com.netease.nim.imlib.contact.core.query.TextQuery;

import java.util.List;

public class ContactDataTeamProvider implements IContactDataProvider {
    private final int itemType;

    public ContactDataTeamProvider(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public List<AbsContactItem> provide(TextQuery query, boolean needPre) {
        return ContactDataProvider.provide(itemType, query);
    }
}
