/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.model.CustomMessageConfig: per-message
 * switches; enableUnreadCount false keeps a message out of the session's unread count. The others
 * (history, push, persist, roaming) are kept as set: there is no server history, push or roaming here.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableUnreadCount = true;
    public boolean enableHistory = true;
    public boolean enablePush = true;
    public boolean enablePersist = true;
    public boolean enableRoaming = true;
}
