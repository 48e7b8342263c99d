/*
 * The review state of a planned live: waiting for review or passed (anything else failed).
 */
package com.telrilor.live.constant;

public enum LiveAuditStatus {
    LIVE_WAIT("0", "审核中"),
    LIVE_AUDIT("1", "已通过");

    private final String status;
    private final String desc;

    LiveAuditStatus(String status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
