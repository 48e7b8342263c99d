package com.netease.nim.imlib.transfer.model;

/** Posted on the EventBus when the wallet page reports a transfer's outcome ("success"). */
public class TransferEvent {
    private final String status;

    public TransferEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
