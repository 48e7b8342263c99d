/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.avchat.model.AVChatData: an incoming
 * audio/video call, identified by its chat id.
 */
package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

public class AVChatData implements Serializable {
    private long chatId;

    public long getChatId() {
        return chatId;
    }
}
