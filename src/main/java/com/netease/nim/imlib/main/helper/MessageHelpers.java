/*
 * Mutable holder for a single IMMessage, which stays null until setImMessage is called.
 */
package com.netease.nim.imlib.main.helper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageHelpers {
    private IMMessage imMessage;

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }
}
