/*
 * A message search hit's row: the session's avatar and name, and the hit (the message's text, or
 * how many messages of the session matched).
 */
package com.netease.nim.imlib.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.contact.core.item.MsgItem;
import com.netease.nim.imlib.contact.core.model.ContactDataAdapter;
import com.netease.nim.imlib.contact.core.model.IContact;
import com.netease.nim.imlib.cache.TeamDataCache;

public class MsgHolder extends AbsContactViewHolder<MsgItem> {
    private HeadImageView head;
    private TextView name;
    private TextView desc;

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_search_msg_item, null);
        head = view.findViewById(R.id.img_head);
        name = view.findViewById(R.id.tv_nickname);
        desc = view.findViewById(R.id.tv_message);
        return view;
    }

    @Override
    public void refresh(ContactDataAdapter contactAdapter, int position, MsgItem item) {
        IContact contact = item.getContact();
        if (contact.getContactType() == IContact.TYPE_TEAM) {
            head.loadTeamIconByTeam(TeamDataCache.getInstance().getTeamById(contact.getContactId()));
        } else {
            head.loadBuddyAvatar(contact.getContactId());
        }
        name.setText(contact.getDisplayName());
        int count = item.getRecord().getCount();
        desc.setText(count > 1 ? count + "条相关的聊天记录" : item.getRecord().getMessage().getContent());
    }

    @Override
    public void setShowC(boolean isShowC) {
    }
}
