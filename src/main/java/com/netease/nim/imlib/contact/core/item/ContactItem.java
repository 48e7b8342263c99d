/*
 * A friend or team row of the contact lists and searches.
 */
package com.netease.nim.imlib.contact.core.item;

import com.netease.nim.imlib.contact.core.model.IContact;

public class ContactItem extends AbsContactItem {
    private final IContact contact;
    private final int dataItemType;

    public ContactItem(IContact contact, int type) {
        this.contact = contact;
        this.dataItemType = type;
    }

    public IContact getContact() {
        return contact;
    }

    @Override
    public int getItemType() {
        return dataItemType;
    }
}
