/*
 * Chat-room screen: it shows the room's name as its title, enters the room (again, if the one who
 * opened it already did), lists the room's messages through ChatRoomMsgAdapter and its view holders,
 * oldest first, and sends the typed text to the room (a blank text is not sent). Leaving the screen
 * leaves the room.
 */
package com.netease.nim.imlib.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.session.module.Container;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatRoomActivity extends UI {
    private static final String EXTRA_ROOM_ID = "ROOM_ID";
    private static final String EXTRA_ROOM_NAME = "ROOM_NAME";
    private static final int HISTORY_LIMIT = 100;

    private String roomId;
    private final List<ChatRoomMessage> messages = new ArrayList<>();
    private ChatRoomMsgAdapter adapter;
    private RecyclerView messageList;
    private final Observer<List<ChatRoomMessage>> incomingMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> incoming) {
            if (incoming == null) {
                return;
            }
            boolean added = false;
            for (ChatRoomMessage m : incoming) {
                if (roomId != null && roomId.equals(m.getSessionId())) {
                    messages.add(m);
                    added = true;
                }
            }
            if (added) {
                adapter.notifyDataSetChanged();
                scrollToBottom();
            }
        }
    };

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
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);

        messageList = findViewById(R.id.chat_room_message_list);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatRoomMsgAdapter(messageList, messages, new Container(this, roomId, SessionTypeEnum.ChatRoom, null));
        messageList.setAdapter(adapter);
        EditText input = findViewById(R.id.editTextMessage);
        findViewById(R.id.buttonSendMessage).setOnClickListener(v -> {
            String text = input.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            input.setText("");
            send(ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text));
        });

        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, true);
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(new EnterChatRoomData(roomId), 1)
                .setCallback(new RequestCallbackWrapper<EnterChatRoomResultData>() {
                    @Override
                    public void onResult(int code, EnterChatRoomResultData result, Throwable exception) {
                        if (code != ResponseCode.RES_SUCCESS) {
                            ToastUtil.showToast(ChatRoomActivity.this, "进入聊天室失败 (" + code + ")");
                            finish();
                            return;
                        }
                        loadHistory();
                    }
                });
    }

    private void loadHistory() {
        NIMClient.getService(ChatRoomService.class).pullMessageHistory(roomId, System.currentTimeMillis() + 1, HISTORY_LIMIT)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                        if (code != ResponseCode.RES_SUCCESS || result == null) {
                            return;
                        }
                        messages.clear();
                        messages.addAll(result);
                        Collections.reverse(messages);
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }
                });
    }

    private void send(ChatRoomMessage message) {
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        adapter.notifyItemChanged(messages.indexOf(message));
                    }
                });
    }

    private void scrollToBottom() {
        if (!messages.isEmpty()) {
            messageList.scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, false);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }
}
