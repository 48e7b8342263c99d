/*
 * The tabs of the anchor's live list, each asking for its lives by the type it sends: all (none
 * sent), planned, waiting for review ("2", the tab whose count shows as a badge) and over.
 */
package com.telrilor.live.constant;

public enum LiveAnchorStatus {
    ALL("", "全部"),
    WAIT("1", "待直播"),
    AUDIT("2", "审核中"),
    CLOSE("3", "已结束");

    private final String status;
    private final String desc;

    LiveAnchorStatus(String status, String desc) {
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
