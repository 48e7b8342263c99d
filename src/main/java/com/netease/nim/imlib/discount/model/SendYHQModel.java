/*
 * Reply of the IM backend's addFriend record and of a card or coupon claim (YDK003, YHQ003): success, status "1"
 * when it was stored or claimed, msg the reason otherwise.
 */
package com.netease.nim.imlib.discount.model;

public class SendYHQModel {
    private boolean success;
    private String status;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
