/*
 * The review state of an anchor application.
 */
package com.telrilor.live.constant;

public enum ApplyAnchorStatus {
    WAIT_AUDIT("0", "待审核"),
    AUDIT("1", "审核通过"),
    AUDIT_REJECTED("2", "审核驳回");

    private final String status;
    private final String desc;

    ApplyAnchorStatus(String status, String desc) {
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
