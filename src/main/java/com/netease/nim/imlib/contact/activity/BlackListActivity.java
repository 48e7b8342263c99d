/*
 * The black list: the accounts the IM user blocked, with their names; a tap takes one off the list.
 */
package com.netease.nim.imlib.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.List;

public class BlackListActivity extends UI {
    public static void start(Context context) {
        Intent intent = new Intent(context, BlackListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private ArrayAdapter<String> adapter;
    private List<String> accounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("黑名单");
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            NIMClient.getService(FriendService.class).removeFromBlackList(accounts.get(position));
            ToastLibUtils.show("已移出黑名单");
            load();
        });
        setContentView(listView);
        load();
    }

    private void load() {
        accounts = NIMClient.getService(FriendService.class).getBlackList();
        adapter.clear();
        for (String account : accounts) {
            adapter.add(NimUserInfoCache.getInstance().getUserDisplayNameEx(account));
        }
    }
}
