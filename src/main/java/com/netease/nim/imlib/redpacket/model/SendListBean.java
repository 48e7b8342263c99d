package com.netease.nim.imlib.redpacket.model;

import java.io.Serializable;

/** One red packet of the user's record as the red-packet server lists it. */
public class SendListBean implements Serializable {
    private String amount;
    private String tranTime;
    private String nickName;
    private String type;

    public String getAmount() {
        return amount;
    }

    public String getTranTime() {
        return tranTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getType() {
        return type;
    }
}
