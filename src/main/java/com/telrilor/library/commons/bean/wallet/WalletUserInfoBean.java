/*
 * The user's wallet account state; opened tells whether the wallet has been opened.
 */
package com.telrilor.library.commons.bean.wallet;

import java.io.Serializable;

public class WalletUserInfoBean implements Serializable {

    private boolean opened;

    public boolean isOpened() {
        return opened;
    }
}
