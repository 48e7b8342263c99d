/*
 * The tabs of the anchor's live list: each filters the lives by the type it sends (all sends none).
 */
package com.telrilor.live.constant;

public enum LiveAnchorStatus {
    ALL("", "全部"),
    WAIT("15", "待直播"),
    LIVING("16", "直播中"),
    CLOSE("17", "已结束");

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
