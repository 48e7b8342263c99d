/*
 * A transfer prepared before it is paid.
 */
package com.telrilor.wallet.setting.bean;

public class WalletPreTransPayBean {
    public String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
