/*
 * The user's wallet account state; opened tells whether the wallet has been opened.
 */
package com.telrilor.library.commons.bean.wallet;

import java.io.Serializable;

public class WalletUserInfoBean implements Serializable {

    private boolean opened;
    private boolean setPayPwd;
    private boolean nonPwdPay;
    private boolean inRealName;
    private boolean txCardBound;
    private String nonAmt;
    private String idName;
    private String idNo;

    public boolean isOpened() {
        return opened;
    }

    public boolean isSetPayPwd() {
        return setPayPwd;
    }

    public boolean isNonPwdPay() {
        return nonPwdPay;
    }

    public boolean isInRealName() {
        return inRealName;
    }

    public boolean isTxCardBound() {
        return txCardBound;
    }

    public String getNonAmt() {
        return nonAmt;
    }

    public String getIdName() {
        return idName;
    }

    public String getIdNo() {
        return idNo;
    }
}
