/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.model.AttachmentProgress: how much of
 * a message's attachment (by the message's uuid) has been transferred, of its total.
 */
package com.netease.nimlib.sdk.msg.model;

public class AttachmentProgress {
    private final String uuid;
    private final long transferred;
    private final long total;

    public AttachmentProgress(String uuid, long transferred, long total) {
        this.uuid = uuid;
        this.transferred = transferred;
        this.total = total;
    }

    public String getUuid() {
        return uuid;
    }

    public long getTransferred() {
        return transferred;
    }

    public long getTotal() {
        return total;
    }
}
