/*
 * The answer to a wallet close request: the order that the SMS check confirms.
 */
package com.telrilor.wallet.logout.bean;

public class LogoutPreCancelResult {
    public String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
