/*
 * One choice of the bank-card picker: the bank's name, its icon (a drawable id, or else a logo
 * URL) and whether it can't be chosen (e.g. not enough balance).
 */
package com.telrilor.library.commons.bean.wallet;

import java.io.Serializable;

public class WalletBankItemBean implements Serializable {

    private String bankName;
    private int bankResID;
    private String bankLogoUrl;
    private boolean cantSelect;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getBankResID() {
        return bankResID;
    }

    public void setBankResID(int bankResID) {
        this.bankResID = bankResID;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public void setBankLogoUrl(String bankLogoUrl) {
        this.bankLogoUrl = bankLogoUrl;
    }

    public boolean isCantSelect() {
        return cantSelect;
    }

    public void setCantSelect(boolean cantSelect) {
        this.cantSelect = cantSelect;
    }
}
