/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver: tells
 * the messages that reach the rooms this client is in.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public interface ChatRoomServiceObserver {
    void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register);
}
