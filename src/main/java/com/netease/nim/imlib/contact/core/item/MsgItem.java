/*
 * A search hit in the messages of one session (item type 4): the session as a contact and the hits.
 */
package com.netease.nim.imlib.contact.core.item;

import com.netease.nim.imlib.contact.core.model.IContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

public class MsgItem extends AbsContactItem {
    private final IContact contact;
    private final MsgIndexRecord record;

    public MsgItem(IContact contact, MsgIndexRecord record) {
        this.contact = contact;
        this.record = record;
    }

    public IContact getContact() {
        return contact;
    }

    public MsgIndexRecord getRecord() {
        return record;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
