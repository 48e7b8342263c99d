/*
 * Reply of the IM backend's YDK002 check of a card number and password: whether the card may be
 * shared and the member id it is registered to.
 */
package com.netease.nim.imlib.yidiancard.model;

public class YKD002Model {
    private boolean success;
    private String memberId;

    public boolean isSuccess() {
        return success;
    }

    public String getMemberId() {
        return memberId;
    }
}
