/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.model.BroadcastMessage: an
 * all-users announcement told to MsgServiceObserve.observeBroadcastMessage. Without a server none
 * arrives.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class BroadcastMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
