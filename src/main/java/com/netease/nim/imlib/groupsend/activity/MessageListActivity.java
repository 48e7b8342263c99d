/*
 * The group-send assistant, the task centre's group-send entry: the sends made so far, as
 * SendMessageActivity keeps them under GROUPMESSAGE, shown through MessageListAdapter. "新建群发"
 * chooses the receivers (SelectMembersActivity) and opens SendMessageActivity with them; its add
 * button (result 99) goes back to the chooser with the receivers picked so far. A tap on a record
 * sends it again to the same receivers (SendMessageActivity.start).
 */
package com.netease.nim.imlib.groupsend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nim.imlib.groupsend.adapter.MessageListAdapter;
import com.netease.nim.imlib.groupsend.model.MessageListModel;
import com.netease.nim.imlib.label.SelectMembersActivity;
import com.netease.nim.imlib.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends UI {
    private static final int REQUEST_SELECT = 1;
    private static final int REQUEST_SEND = 2;
    private final List<MessageListModel.DataBean> history = new ArrayList<>();
    private ArrayList<GroupSendModel> receivers;
    private RecyclerView recyclerView;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_group_send_list_activity);
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "群发助手";
        setToolBar(R.id.toolbar, options);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_new_send).setOnClickListener(v -> SelectMembersActivity.startForResult(this, REQUEST_SELECT, null));
    }

    /** 每次回到这里都重读群发记录（发送界面写完就关掉） */
    @Override
    protected void onResume() {
        super.onResume();
        String group = getSharedPreferences(SendMessageActivity.GROUPMESSAGE, Context.MODE_PRIVATE).getString(SendMessageActivity.GROUPMESSAGE, "");
        history.clear();
        MessageListModel model = "".equals(group) ? null : new Gson().fromJson(group, MessageListModel.class);
        if (model != null && model.getData() != null) {
            history.addAll(model.getData());
        }
        MessageListAdapter adapter = new MessageListAdapter(R.layout.nim_item_group_send_message, history);
        adapter.setOnItemClickListener((a, view, position) -> SendMessageActivity.start(this, history.get(position)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT && resultCode == Activity.RESULT_OK) {
            receivers = (ArrayList<GroupSendModel>) data.getSerializableExtra("DATA");
            startActivityForResult(new Intent(this, SendMessageActivity.class).putExtra("DATA", receivers), REQUEST_SEND);
        } else if (requestCode == REQUEST_SEND && resultCode == 99) {
            SelectMembersActivity.startForResult(this, REQUEST_SELECT, receivers);
        }
    }
}
