/*
 * State of IM audio/video calls: whether a call is going on, and the chat id of the last incoming
 * call already taken up (so a repeated notification of it is ignored). launchActivity records the
 * incoming call as the current one; the call screen itself is not among the sources.
 */
package com.netease.nim.imlib.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class AVChatProfile {
    private static final AVChatProfile instance = new AVChatProfile();

    private boolean isAVChatting = false;
    private long registeredChatId;
    private AVChatData currentCall;
    private int currentCallSource;

    public static AVChatProfile getInstance() {
        return instance;
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }

    /**
     * 最近一次已处理的来电 id
     */
    public long isRegister() {
        return registeredChatId;
    }

    public void setIsRegister(long chatId) {
        registeredChatId = chatId;
    }

    public void launchActivity(AVChatData data, int source) {
        currentCall = data;
        currentCallSource = source;
    }
}
