/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.model.MessageReceipt: that a
 * one-to-one session's messages were read up to a time.
 */
package com.netease.nimlib.sdk.msg.model;

public class MessageReceipt {
    private final String sessionId;
    private final long time;

    public MessageReceipt(String sessionId, long time) {
        this.sessionId = sessionId;
        this.time = time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTime() {
        return time;
    }
}
