/*
 * Reply of the IM backend's addFriend record: status "1" when it was stored.
 */
package com.netease.nim.imlib.discount.model;

public class SendYHQModel {
    private String status;

    public String getStatus() {
        return status;
    }
}
