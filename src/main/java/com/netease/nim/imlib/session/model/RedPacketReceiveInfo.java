package com.netease.nim.imlib.session.model;

import java.io.Serializable;

/** One receiver of a red packet as the red-packet server lists it: who, when and how much. */
public class RedPacketReceiveInfo implements Serializable {
    private String headUrl;
    private String nickName;
    private String receiveTime;
    private String subAmount;
    private String biggest;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getSubAmount() {
        return subAmount;
    }

    public String getBiggest() {
        return biggest;
    }
}
