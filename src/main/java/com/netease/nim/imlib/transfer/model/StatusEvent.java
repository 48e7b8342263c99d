package com.netease.nim.imlib.transfer.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Posted on the EventBus when a transfer message's state changed, so the chat redraws it. */
public class StatusEvent {
    private final IMMessage message;

    public StatusEvent(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
