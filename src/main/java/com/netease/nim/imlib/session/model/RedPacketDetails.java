package com.netease.nim.imlib.session.model;

import java.io.Serializable;

/** A red packet as the red-packet server details it: sender, greeting, kind (common or random), number and amounts. */
public class RedPacketDetails implements Serializable {
    private String headUrl;
    private String nickName;
    private String title;
    private String type;
    private String number;
    private String amount;
    private String receivedAmt;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getReceivedAmt() {
        return receivedAmt;
    }
}
