/*
 * A red packet as the send screen fills it: amount (the money field as typed), count, message,
 * type (1 common, 2 random) and the internal staff flag (1 internal). The wallet's pay screen gives
 * the packet id once paid; RedPacketAction then sends it as a RedPacketAttachment.
 */
package com.netease.nim.imlib.redpacket.model;

import java.io.Serializable;

public class RedPacketModel implements Serializable {
    private String redPacketId;
    private String amount;
    private int count;
    private String msg;
    private int type;
    private int internal;

    public String getRedPacketId() { return redPacketId; }
    public void setRedPacketId(String redPacketId) { this.redPacketId = redPacketId; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getInternal() { return internal; }
    public void setInternal(int internal) { this.internal = internal; }
}
