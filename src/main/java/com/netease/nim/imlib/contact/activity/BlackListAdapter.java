/*
 * Binds a list of UserInfo entries through TAdapter using the given delegate. It also holds a
 * click and long-click listener, which it exposes through getEventListener so callers can report
 * which entry was tapped.
 */
package com.netease.nim.imlib.contact.activity;

import android.content.Context;

import com.netease.nim.imlib.common.adapter.TAdapter;
import com.netease.nim.imlib.common.adapter.TAdapterDelegate;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

public class BlackListAdapter extends TAdapter<UserInfo> {

    /**
     * Receives the UserInfo of an item on click or long click. The adapter only stores this
     * listener, so whoever reads getEventListener decides when it fires.
     */
    public interface ViewHolderEventListener {
        void onItemClick(UserInfo data);
        void onItemLongClick(UserInfo data);
    }

    private ViewHolderEventListener viewHolderEventListener;

    /**
     * Items and actions go straight to TAdapter. The listener is stored as given and is never
     * checked for null.
     */
    public BlackListAdapter(Context context, List<UserInfo> items, TAdapterDelegate actions, ViewHolderEventListener viewHolderEventListener) {
        super(context, items, actions);
        this.viewHolderEventListener = viewHolderEventListener;
    }

    public ViewHolderEventListener getEventListener() {
        return viewHolderEventListener;
    }
}
