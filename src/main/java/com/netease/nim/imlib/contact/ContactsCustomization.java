/*
 * What a host adds above the contact list: its function rows, the view holder that draws them and
 * what a tap on one does.
 */
package com.netease.nim.imlib.contact;

import com.netease.nim.imlib.contact.core.item.AbsContactItem;
import com.netease.nim.imlib.contact.core.viewholder.AbsContactViewHolder;

import java.util.List;

public interface ContactsCustomization {
    Class<? extends AbsContactViewHolder<? extends AbsContactItem>> onGetFuncViewHolderClass();

    List<AbsContactItem> onGetFuncItems();

    void onFuncItemClick(AbsContactItem item);
}
