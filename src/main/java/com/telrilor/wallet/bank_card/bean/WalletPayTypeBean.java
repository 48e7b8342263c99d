/*
 * A way the wallet can pay: its balance or a bound bank card, with its limit and whether it can be chosen.
 */
package com.telrilor.wallet.bank_card.bean;

public class WalletPayTypeBean {
    public String payType;
    public String cardNo;
    public String lastCardNo;
    public String bankName;
    public String showBankName;
    public String bankLogoUrl;
    public String cardTypeName;
    public double acBal;
    public String scsdHigh;
    public String statusMsg;
    public boolean canCheck;
    public boolean checked;

    public String getPayType() {
        return payType;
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

    public String getShowBankName() {
        return showBankName;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public double getAcBal() {
        return acBal;
    }

    public String getScsdHigh() {
        return scsdHigh;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public boolean isCanCheck() {
        return canCheck;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
