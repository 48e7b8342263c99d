/*
 * A lucky draw's state: not pushed to the room yet, drawing, drawn.
 */
package com.telrilor.live.constant;

public enum DrawStatus {
    NO_PUSH_DRAW("0", "未发布"),
    START_DRAW("1", "抽奖中"),
    END_DRAW("2", "已开奖");

    private final String status;
    private final String desc;

    DrawStatus(String status, String desc) {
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
