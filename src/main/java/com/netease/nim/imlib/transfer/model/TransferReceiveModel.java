package com.netease.nim.imlib.transfer.model;

import java.io.Serializable;

/** A transfer as the wallet server records it: amount, state, remark and the times it was made, received, refused or expired. */
public class TransferReceiveModel implements Serializable {
    private String amount;
    private String status;
    private String remindMsg;
    private long transferTime;
    private long confirmTransferTime;
    private long rejectTransferTime;
    private long expiredTransferTime;

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getRemindMsg() {
        return remindMsg;
    }

    public long getTransferTime() {
        return transferTime;
    }

    public long getConfirmTransferTime() {
        return confirmTransferTime;
    }

    public long getRejectTransferTime() {
        return rejectTransferTime;
    }

    public long getExpiredTransferTime() {
        return expiredTransferTime;
    }
}
