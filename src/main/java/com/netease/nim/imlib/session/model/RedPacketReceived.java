/*
 * Holds a received count, an amount and a list of RedPacketReceiveInfo entries; the fields are
 * package-private, so code in the same package can bypass the accessors.
 */
package com.netease.nim.imlib.session.model;

import java.util.ArrayList;
import java.util.List;

public class RedPacketReceived {
    int receivedCount;

    double receivedAmt;

    List<RedPacketReceiveInfo> list;

    public int getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public double getReceivedAmt() {
        return receivedAmt;
    }

    public void setReceivedAmt(double receivedAmt) {
        this.receivedAmt = receivedAmt;
    }

    public List<RedPacketReceiveInfo> getList() {
        // A null list returns a new, unstored empty list, so callers never get null here.
        return list==null?new ArrayList<>():list;
    }

    public void setList(List<RedPacketReceiveInfo> list) {
        this.list = list;
    }
}
