/*
 * Row view holder for the interaction message list. inflate builds the row from
 * nim_activity_item_interaction_message and caches its head image, text views and container in
 * fields. setShowC records the letter flag that the adapter passes before each refresh. refresh
 * reads the item's contact and its contact type but writes nothing to the cached views.
 */
package com.netease.nim.imlib.interaction.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.contact.core.item.ContactItem;
import com.netease.nim.imlib.contact.core.model.ContactDataAdapter;
import com.netease.nim.imlib.contact.core.model.IContact;
import com.netease.nim.imlib.contact.core.viewholder.AbsContactViewHolder;

public class InteractionContactHolder extends AbsContactViewHolder<ContactItem> {
    // 控制控件
    private HeadImageView interaction_item_head;
    private TextView interaction_item_nickname;
    private TextView interaction_apply;
    private TextView interaction_group_name;
    private TextView interaction_item_name;
    private TextView interaction_see_or_ok;
    private LinearLayout interaction_show_more;

    // 是否显示字母
    private boolean isShowC = true;

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactItem item) {
        IContact contact = item.getContact();
        if (contact.getContactType() != 1) {
            contact.getContactType();
        }
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's XML layout params are not applied until the
        // list attaches the row.
        View view = inflater.inflate(R.layout.nim_activity_item_interaction_message, null);
        // The lookups must run on this freshly inflated view. The fields then stay bound to this
        // row for as long as the holder is reused through the view tag.
        interaction_item_head = view.findViewById(R.id.interaction_item_head);
        interaction_item_nickname = view.findViewById(R.id.interaction_item_nickname);
        interaction_apply = view.findViewById(R.id.interaction_apply);
        interaction_group_name = view.findViewById(R.id.interaction_group_name);
        interaction_item_name = view.findViewById(R.id.interaction_item_name);
        interaction_see_or_ok = view.findViewById(R.id.interaction_see_or_ok);
        interaction_show_more = view.findViewById(R.id.interaction_show_more);
        return view;
    }

    @Override
    public void setShowC(boolean isShowC) {
        // Called by the adapter on every bind before refresh, so the stored value follows the
        // adapter's latest setting.
        this.isShowC = isShowC;
    }
}
