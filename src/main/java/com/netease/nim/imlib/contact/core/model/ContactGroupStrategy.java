/*
 * How a contact list is cut into sections: each group has an id, an order and a title; belongs
 * names the group of an item (null: none).
 */
package com.netease.nim.imlib.contact.core.model;

import com.netease.nim.imlib.contact.core.item.AbsContactItem;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupStrategy {
    static final class Group {
        final String id;
        final int order;
        final String title;

        Group(String id, int order, String title) {
            this.id = id;
            this.order = order;
            this.title = title;
        }
    }

    final List<Group> groups = new ArrayList<>();

    protected final void add(String id, int order, String title) {
        groups.add(new Group(id, order, title));
    }

    public String belongs(AbsContactItem item) {
        return null;
    }
}
