/*
 * Chat-room screen, opened once the SDK has let the user enter a room: it shows the room's name as
 * its title. The room's message list and input belong to the chat-room part, which is not in the
 * build yet.
 */
package com.netease.nim.imlib.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.model.ToolBarOptions;

public class ChatRoomActivity extends UI {
    private static final String EXTRA_ROOM_ID = "ROOM_ID";
    private static final String EXTRA_ROOM_NAME = "ROOM_NAME";

    public static void start(Context context, String roomId, String roomName) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_ROOM_NAME, roomName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 回到已打开的聊天室（从聊天室里打开的文件页返回时）
     */
    public static void start0(Context context, String roomId, String roomName) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_ROOM_NAME, roomName);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_chat_room_activity);
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = getIntent().getStringExtra(EXTRA_ROOM_NAME);
        setToolBar(R.id.toolbar, options);
    }
}
