/*
 * The group-send assistant's entry from the task centre: the one-to-one sessions the user has, to
 * see what was sent to each; a tap opens that chat.
 */
package com.netease.nim.imlib.groupsend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends UI {
    public static void start(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("群发助手");
        List<String> accounts = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (recent.getSessionType() == SessionTypeEnum.P2P) {
                accounts.add(recent.getContactId());
                adapter.add(NimUserInfoCache.getInstance().getUserDisplayNameEx(recent.getContactId()) + "：" + recent.getContent());
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> SessionHelper.startP2PSession(this, accounts.get(position)));
        setContentView(listView);
    }
}
