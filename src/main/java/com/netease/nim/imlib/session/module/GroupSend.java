/*
 * Wraps one IMMessage from the NIM SDK, given at construction and replaceable through
 * setIMMessage; nothing checks it for null.
 */
package com.netease.nim.imlib.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class GroupSend {
    private IMMessage mIMMessage;

    public GroupSend(IMMessage mIMMessage) {
        this.mIMMessage = mIMMessage;
    }

    public IMMessage getIMMessage() {
        return mIMMessage;
    }

    public void setIMMessage(IMMessage IMMessage) {
        mIMMessage = IMMessage;
    }
}
