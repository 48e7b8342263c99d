/*
 * Wraps one IM message in a mutable holder, set through the constructor or replaced through the
 * setter.
 */
package com.netease.nim.imlib.session.module.list;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * IM消息变更
 */
public class MessageLocalChange {

    /**
     * IM消息对象
     */
    private IMMessage imMessage;

    public MessageLocalChange(IMMessage imMessage){
        this.imMessage= imMessage;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }
}
