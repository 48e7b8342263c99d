/*
 * A live room's state as the server writes it: waiting, live, ended, closed for a rule, being edited, timed out.
 */
package com.telrilor.live.constant;

public enum LiveStatus {
    LIVE_EDIT("14", "编辑中"),
    LIVE_WAIT("15", "待直播"),
    LIVE_LIVING("16", "直播中"),
    LIVE_CLOSE("17", "已结束"),
    LIVE_RULE("18", "违规"),
    LIVE_TIME_OUT("19", "已过期");

    private final String status;
    private final String desc;

    LiveStatus(String status, String desc) {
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
