/*
 * Stand-in for the NetEase NIM SDK's chat-room service: rooms are kept in memory, each with the
 * messages sent to it. Entering takes an IM login, or a guest's independent mode with its link
 * addresses; a room that no one has entered yet is opened by the first one in (the app's server
 * made it when it made the live). Sending and reading the room's history take being in the room;
 * this one client is the room's only member here, so nothing comes back to its own observers.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatRoomServiceImpl implements ChatRoomService, ChatRoomServiceObserver {
    static final ChatRoomServiceImpl INSTANCE = new ChatRoomServiceImpl();

    private final Map<String, List<ChatRoomMessage>> rooms = new HashMap<>();
    private final Map<String, String> entered = new HashMap<>();
    private final ObserverSet<List<ChatRoomMessage>> messageObservers = new ObserverSet<>();

    @Override
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        if (data == null || data.getRoomId() == null || data.getRoomId().isEmpty()) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        String account = SdkCore.getAccount();
        boolean guest = data.getIndependentCallback() != null;
        if (account == null && !guest) {
            return Future.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        if (account == null && data.getIndependentCallback().getChatRoomLinkAddresses(data.getRoomId(), null).isEmpty()) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        String roomId = data.getRoomId();
        synchronized (this) {
            if (!rooms.containsKey(roomId)) {
                rooms.put(roomId, new ArrayList<>());
            }
            entered.put(roomId, data.getNick());
        }
        return Future.success(new EnterChatRoomResultData() {
            @Override
            public String getRoomId() {
                return roomId;
            }

            @Override
            public ChatRoomInfo getRoomInfo() {
                return () -> roomId;
            }
        });
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        synchronized (this) {
            List<ChatRoomMessage> room = message == null ? null : rooms.get(message.getSessionId());
            if (room == null || !entered.containsKey(message.getSessionId())) {
                if (message != null) {
                    message.setStatus(MsgStatusEnum.fail);
                }
                return Future.failed(ResponseCode.RES_ENONEXIST);
            }
            if (!resend || !room.contains(message)) {
                room.add(message);
            }
            message.setStatus(MsgStatusEnum.success);
        }
        return Future.success(null);
    }

    @Override
    public synchronized void exitChatRoom(String roomId) {
        entered.remove(roomId);
    }

    /** 房间里早于 startTime 的消息，新的在前，至多 limit 条；要先进入房间 */
    @Override
    public synchronized InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        List<ChatRoomMessage> room = rooms.get(roomId);
        if (room == null || !entered.containsKey(roomId)) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        List<ChatRoomMessage> history = new ArrayList<>();
        for (int i = room.size() - 1; i >= 0 && history.size() < limit; i--) {
            if (room.get(i).getTime() < startTime) {
                history.add(room.get(i));
            }
        }
        return Future.success(history);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        messageObservers.register(observer, register);
    }

    synchronized String nickIn(String roomId) {
        return entered.get(roomId);
    }
}
