/*
 * A wallet pay code created for an amount.
 */
package com.telrilor.wallet.setting.bean;

public class WalletCreatePayCode {
    public String payCode;

    public String getPayCode() {
        return payCode;
    }
}
