/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.model.CustomMessageConfig: per-message
 * switches; enableUnreadCount false keeps a message out of the session's unread count.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableUnreadCount = true;
}
