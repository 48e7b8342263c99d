/*
 * An item of the contact lists and searches; its type picks the row's view holder (-1 a section
 * label, 1 a friend, 2 a team, 4 a message record).
 */
package com.netease.nim.imlib.contact.core.item;

public abstract class AbsContactItem {
    public abstract int getItemType();

    /** 所属分组，由分组策略决定；标签行为其分组的标题 */
    public String belongsGroup() {
        return null;
    }
}
