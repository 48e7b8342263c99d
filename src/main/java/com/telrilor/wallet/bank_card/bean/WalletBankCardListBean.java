/*
 * A bank card bound to the wallet, as the card list shows it.
 */
package com.telrilor.wallet.bank_card.bean;

public class WalletBankCardListBean implements java.io.Serializable {
    public String cardNo;
    public String lastCardNo;
    public String maskSortCard;
    public String bankName;
    public String bankLogoUrl;
    public String bgUrl;
    public String cardType;
    public String cardTypeName;
    public String cardUsage;
    public boolean debit;

    public String getCardNo() {
        return cardNo;
    }

    public String getLastCardNo() {
        return lastCardNo;
    }

    public String getMaskSortCard() {
        return maskSortCard;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getCardUsage() {
        return cardUsage;
    }

    public boolean isDebit() {
        return debit;
    }
}
