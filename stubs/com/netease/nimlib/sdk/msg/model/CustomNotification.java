/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.model.CustomNotification: a
 * server-pushed command (JSON content) told to MsgServiceObserve.observeCustomNotification. Without a
 * server none arrives.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomNotification implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
