/*
 * The messages of one session that a search word hit; a tap opens the chat at that message.
 */
package com.netease.nim.imlib.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

public class GlobalSearchDetailActivity2 extends UI {
    private static final String EXTRA_DATA_MSG_INDEX_RECORD = "EXTRA_DATA_MSG_INDEX_RECORD";

    public static void start(Context context, MsgIndexRecord record) {
        Intent intent = new Intent(context, GlobalSearchDetailActivity2.class);
        intent.putExtra(EXTRA_DATA_MSG_INDEX_RECORD, record);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MsgIndexRecord record = (MsgIndexRecord) getIntent().getSerializableExtra(EXTRA_DATA_MSG_INDEX_RECORD);
        setTitle(record.getCount() + "条与“" + record.getQuery() + "”相关的聊天记录");
        ListView listView = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (IMMessage message : record.getHits()) {
            adapter.add(message.getContent());
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            IMMessage message = record.getHits().get(position);
            if (record.getSessionType() == SessionTypeEnum.Team) {
                SessionHelper.startTeamSession(this, record.getSessionId(), message);
            } else {
                SessionHelper.startP2PSession(this, record.getSessionId(), message);
            }
        });
        setContentView(listView);
    }
}
