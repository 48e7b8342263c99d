/*
 * The contact list: the host's function rows, then the IM user's friends (a label, then each friend
 * with avatar and name). A tap on a friend goes to the host's callback with the account and the
 * phone; the list follows the friend changes when it is shown again.
 */
package com.netease.nim.imlib.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.fragment.TFragment;
import com.netease.nim.imlib.contact.core.item.AbsContactItem;
import com.netease.nim.imlib.contact.core.item.ContactItem;
import com.netease.nim.imlib.contact.core.model.ContactDataAdapter;
import com.netease.nim.imlib.contact.core.model.ContactGroupStrategy;
import com.netease.nim.imlib.contact.core.model.IContact;
import com.netease.nim.imlib.contact.core.provider.ContactDataProvider;
import com.netease.nim.imlib.contact.core.query.TextQuery;
import com.netease.nim.imlib.contact.core.viewholder.ContactListHolder;
import com.netease.nim.imlib.contact.core.viewholder.ContactsLabelHolder;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends TFragment {
    public interface ContactClickCallback {
        void onContactClick(String account, String mobile);
    }

    /** 上次列出的好友数 */
    public static int mFriends = 0;
    /** 好友列表刷新过（还没提示过“还没有好友”） */
    public static boolean mFriendsRefresh = false;

    private static final String GROUP_FUNC = "FUNC";
    private static final String GROUP_FRIEND = "FRIEND";

    private ContactsCustomization customization;
    private ContactClickCallback callback;
    private ContactDataAdapter adapter;
    private ListView listView;

    public void setContactsCustomization(ContactsCustomization customization) {
        this.customization = customization;
    }

    public void setCallback(ContactClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setId(R.id.contact_list_view);
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ContactGroupStrategy strategy = new ContactGroupStrategy() {
            {
                add(GROUP_FUNC, 0, null);
                add(GROUP_FRIEND, 1, "好友");
            }

            @Override
            public String belongs(AbsContactItem item) {
                return item.getItemType() == IContact.TYPE_FRIEND ? GROUP_FRIEND : GROUP_FUNC;
            }
        };
        adapter = new ContactDataAdapter(getContext(), strategy, (query, needPre) -> {
            List<AbsContactItem> items = new ArrayList<>();
            if (customization != null) {
                items.addAll(customization.onGetFuncItems());
            }
            List<AbsContactItem> friends = ContactDataProvider.provide(IContact.TYPE_FRIEND, query);
            mFriends = friends.size();
            mFriendsRefresh = true;
            items.addAll(friends);
            return items;
        });
        if (customization != null) {
            adapter.addViewHolder(0, customization.onGetFuncViewHolderClass());
        }
        adapter.addViewHolder(-1, ContactsLabelHolder.class);
        adapter.addViewHolder(IContact.TYPE_FRIEND, ContactListHolder.class);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AbsContactItem item = (AbsContactItem) adapter.getItem(position);
            if (item instanceof ContactItem) {
                IContact contact = ((ContactItem) item).getContact();
                if (callback != null) {
                    callback.onContactClick(contact.getContactId(), contact.getPhone());
                }
            } else if (item != null && customization != null && item.getItemType() == 0) {
                customization.onFuncItemClick(item);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.query("");
    }

    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
