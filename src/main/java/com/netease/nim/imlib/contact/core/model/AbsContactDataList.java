/*
 * The items of a contact list in their sections, as an adapter reads them.
 */
package com.netease.nim.imlib.contact.core.model;

import com.netease.nim.imlib.contact.core.item.AbsContactItem;
import com.netease.nim.imlib.contact.core.item.LabelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AbsContactDataList {
    private final List<AbsContactItem> items = new ArrayList<>();

    /** 按分组策略的顺序排好各组，组有标题的在前面加一行标签 */
    public AbsContactDataList(ContactGroupStrategy strategy, List<AbsContactItem> sources) {
        List<ContactGroupStrategy.Group> groups = new ArrayList<>(strategy.groups);
        Collections.sort(groups, (a, b) -> Integer.compare(a.order, b.order));
        List<AbsContactItem> ungrouped = new ArrayList<>(sources);
        for (ContactGroupStrategy.Group group : groups) {
            List<AbsContactItem> members = new ArrayList<>();
            for (AbsContactItem item : sources) {
                if (group.id.equals(strategy.belongs(item))) {
                    members.add(item);
                }
            }
            ungrouped.removeAll(members);
            if (members.isEmpty()) {
                continue;
            }
            if (group.title != null && !group.title.isEmpty()) {
                items.add(new LabelItem(group.title));
            }
            items.addAll(members);
        }
        items.addAll(ungrouped);
    }

    public int getCount() {
        return items.size();
    }

    public AbsContactItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
