/*
 * One row of the black list: the user's name; a tap or a long press goes to the list's event
 * listener with the user.
 */
package com.netease.nim.imlib.contact.viewholder;

import android.widget.TextView;

import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.adapter.TViewHolder;
import com.netease.nim.imlib.contact.activity.BlackListAdapter;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class BlackListViewHolder extends TViewHolder {
    private TextView name;
    private UserInfo user;

    @Override
    protected int getResId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void inflate() {
        name = findView(android.R.id.text1);
        view.setOnClickListener(v -> ((BlackListAdapter) getAdapter()).getEventListener().onItemClick(user));
        view.setOnLongClickListener(v -> {
            ((BlackListAdapter) getAdapter()).getEventListener().onItemLongClick(user);
            return true;
        });
    }

    @Override
    protected void refresh(Object item) {
        user = (UserInfo) item;
        name.setText(NimUserInfoCache.getInstance().getUserDisplayNameEx(user.getAccount()));
    }
}
