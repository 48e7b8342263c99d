/*
 * Holds one friend request record as string fields, plus a nested FriendRequestInfo, and exposes
 * them only through getters.
 */
package com.netease.nim.imlib.interaction.model;

/**
 * There are no setters or constructor, so the fields can only be written reflectively. Every
 * value, including time, status and unread, is kept as a String and is not parsed here.
 */
public class FriendRequestBean {
    private String attach;
    private FriendRequestInfo attachObject;
    private String content;
    private String customInfo;
    private String fromAccount;
    private String messageId;
    private String status;
    private String targetId;
    private String time;
    private String type;
    private String unread;

    public String getAttach() {
        return attach;
    }

    public FriendRequestInfo getAttachObject() {
        return attachObject;
    }

    public String getContent() {
        return content;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getStatus() {
        return status;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUnread() {
        return unread;
    }
    /**
     * A static nested class, so it can be instantiated without an enclosing FriendRequestBean. It
     * carries account, event and msg as strings.
     */
    public static class FriendRequestInfo{
        private String account;
        private String event;
        private String msg;

        public String getAccount() {
            return account;
        }

        public String getEvent() {
            return event;
        }

        public String getMsg() {
            return msg;
        }
    }
}
