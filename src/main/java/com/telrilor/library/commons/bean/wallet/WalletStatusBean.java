/*
 * The state of the user's wallet: whether it is opened, and whether it pays by itself (autoPay "01")
 * in the order of its pay ways.
 */
package com.telrilor.library.commons.bean.wallet;

import java.io.Serializable;

public class WalletStatusBean implements Serializable {
    private boolean opened;
    private String autoPay;

    public boolean getOpened() {
        return opened;
    }

    public String getAutoPay() {
        return autoPay;
    }
}
