/*
 * Serializable holder of a packet's state: int flags, received amounts, a received count, a list
 * of RedPacketReceiveInfo entries and a RedPacketDetails object, all read and written through
 * plain accessors. No setter checks its input, so counts and amounts keep whatever values they are
 * given, and fields left unset stay 0, 0.0 or null.
 */
package com.netease.nim.imlib.session.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PacketStatus implements Serializable {
    /**
     * Read and written only through getIsMine and setIsMine, whose names differ from this field's
     * name.
     */
    private int isMin;

    private int status;

    private int selfReceived;

    private double receivedAmt;//领取红包金额

    private List<RedPacketReceiveInfo> redPacketReceiveInfos;

    private int receivedCount;

    private RedPacketDetails redPacketDetails;

    private double receivedTotalAmt;//当前已领取总金额

    public List<RedPacketReceiveInfo> getRedPacketReceiveInfos() {
        // A null list yields a fresh empty list that is not stored, so items added to that
        // returned list are lost and the field stays null.
        return redPacketReceiveInfos == null ? new ArrayList<>() : redPacketReceiveInfos;
    }

    public void setRedPacketReceiveInfos(List<RedPacketReceiveInfo> redPacketReceiveInfos) {
        this.redPacketReceiveInfos = redPacketReceiveInfos;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public int getIsMine() {
        return isMin;
    }

    public int getStatus() {
        return status;
    }

    public void setIsMine(int isMin) {
        this.isMin = isMin;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSelfReceived() {
        return selfReceived;
    }

    public void setSelfReceived(int selfReceived) {
        this.selfReceived = selfReceived;
    }

    public double getReceivedAmt() {
        return receivedAmt;
    }

    public void setReceivedAmt(double receivedAmt) {
        this.receivedAmt = receivedAmt;
    }

    public RedPacketDetails getRedPacketDetails() {
        return redPacketDetails;
    }

    public void setRedPacketDetails(RedPacketDetails redPacketDetails) {
        this.redPacketDetails = redPacketDetails;
    }

    public double getReceivedTotalAmt() {
        return receivedTotalAmt;
    }

    public void setReceivedTotalAmt(double receivedTotalAmt) {
        this.receivedTotalAmt = receivedTotalAmt;
    }
}
