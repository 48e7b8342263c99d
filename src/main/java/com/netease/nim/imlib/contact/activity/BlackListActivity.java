/*
 * The black list: the users the IM user blocked, with their names; a tap opens the user's settings
 * (its black-list switch), a long press takes the user off the list and tells the IM server, as the switch does.
 */
package com.netease.nim.imlib.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.adapter.TAdapterDelegate;
import com.netease.nim.imlib.common.adapter.TViewHolder;
import com.netease.nim.imlib.contact.viewholder.BlackListViewHolder;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListActivity extends UI implements TAdapterDelegate {
    public static void start(Context context) {
        Intent intent = new Intent(context, BlackListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private final List<UserInfo> users = new ArrayList<>();
    private BlackListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("黑名单");
        ListView listView = new ListView(this);
        adapter = new BlackListAdapter(this, users, this, new BlackListAdapter.ViewHolderEventListener() {
            @Override
            public void onItemClick(UserInfo data) {
                UserSettingActivity.start(BlackListActivity.this, data.getAccount());
            }

            @Override
            public void onItemLongClick(UserInfo data) {
                NIMClient.getService(FriendService.class).removeFromBlackList(data.getAccount());
                unfreeze(data.getAccount());
                ToastLibUtils.show("已移出黑名单");
                load();
            }
        });
        listView.setAdapter(adapter);
        setContentView(listView);
    }

    /** Tells the IM server the user is off the black list, as the user settings' switch does (doFrozenFriend). */
    private void unfreeze(String account) {
        NimUserInfo me = NimUserInfoCache.getInstance().getUserInfo(NimUIKit.getAccount());
        NimUserInfo other = NimUserInfoCache.getInstance().getUserInfo(account);
        Map<String, String> maps = new HashMap<>();
        maps.put("sysFriendInfoFormid", NimUIKit.getAccount());
        maps.put("sysFriendInfoFormName", me.getName());
        maps.put("sysFriendInfoFormTelephone", me.getMobile());
        maps.put("sysFriendInfoToId", account);
        maps.put("sysFriendInfoToName", other.getName());
        maps.put("sysFriendInfoToTelephone", other.getMobile());
        OKhttpHelper.send(this, GsonUtils.GsonString(maps), Common.AdapterPath + "doFrozenFriend", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        users.clear();
        for (String account : NIMClient.getService(FriendService.class).getBlackList()) {
            NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
            if (user != null) {
                users.add(user);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return BlackListViewHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        return true;
    }
}
