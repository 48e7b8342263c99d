/*
 * What a card number's bin tells: its bank and whether it is a debit card.
 */
package com.telrilor.wallet.bank_card.bean;

public class WalletCmmBinBean {
    public String bankName;
    public String cardType;
    public boolean debit;

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public boolean isDebit() {
        return debit;
    }
}
