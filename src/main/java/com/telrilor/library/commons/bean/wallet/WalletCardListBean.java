/*
 * One pay way of the user's wallet, in the order the wallet takes money: the balance (payType "01",
 * with its balance) or a bank card ("02": bank, card type DEBIT or credit, last digits, logo);
 * isDefault "1" marks the default one, selected the one picked on the screen.
 */
package com.telrilor.library.commons.bean.wallet;

import java.io.Serializable;

public class WalletCardListBean implements Serializable {
    private String payType;
    private String cardNo;
    private String lastCardNo;
    private String bankName;
    private String cardType;
    private String bankLogoUrl;
    private String balance;
    private String isDefault;
    private boolean selected;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getLastCardNo() {
        return lastCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
